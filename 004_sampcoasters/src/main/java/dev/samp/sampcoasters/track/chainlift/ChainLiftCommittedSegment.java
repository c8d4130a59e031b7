package dev.samp.sampcoasters.track.chainlift;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * The part of one track edge (between the anchors {@code edgeFrom} and {@code edgeTo}) from curve parameter
 * {@code tStart} to {@code tEnd} that a chain lift or powered section covers.
 */
public record ChainLiftCommittedSegment(BlockPos edgeFrom, BlockPos edgeTo, double tStart, double tEnd) {
	public static void saveAll(List<ChainLiftCommittedSegment> segments, ValueOutput.ValueOutputList list) {
		for (ChainLiftCommittedSegment s : segments) {
			ValueOutput out = list.addChild();
			out.putLong("From", s.edgeFrom.asLong());
			out.putLong("To", s.edgeTo.asLong());
			out.putDouble("TStart", s.tStart);
			out.putDouble("TEnd", s.tEnd);
		}
	}

	public static List<ChainLiftCommittedSegment> loadAll(Iterable<ValueInput> list) {
		List<ChainLiftCommittedSegment> segments = new ArrayList<>();
		for (ValueInput in : list) {
			segments.add(new ChainLiftCommittedSegment(BlockPos.of(in.getLongOr("From", 0)), BlockPos.of(in.getLongOr("To", 0)),
					in.getDoubleOr("TStart", 0), in.getDoubleOr("TEnd", 1)));
		}
		return segments;
	}
}
