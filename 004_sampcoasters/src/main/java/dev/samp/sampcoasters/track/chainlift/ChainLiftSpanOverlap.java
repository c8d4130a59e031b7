package dev.samp.sampcoasters.track.chainlift;

import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlockEntity;
import dev.samp.sampcoasters.track.graph.CoasterPathEdge;
import dev.samp.sampcoasters.track.graph.CoasterPathGraphLookup;
import dev.samp.sampcoasters.track.graph.CoasterPathGraphSpans;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * Checks that a new chain lift runs over no track another anchor's chain lift already covers.
 */
public final class ChainLiftSpanOverlap {
	private ChainLiftSpanOverlap() {
	}

	/** True when any edge of the path (either direction) is covered by the chain lift of an anchor other than {@code start}. */
	public static boolean overlapsAnyExisting(Level level, CoasterPathGraphSpans.SpanPath path, BlockPos start, double offset) {
		for (BlockPos anchor : CoasterPathGraphLookup.get(level).anchors()) {
			if (!anchor.equals(start) && level.getBlockEntity(anchor) instanceof CoasterAnchorpointBlockEntity other) {
				for (ChainLiftCommittedSegment s : other.chainLiftSegments()) {
					for (CoasterPathEdge e : path.segments()) {
						if (e.from().equals(s.edgeFrom()) && e.to().equals(s.edgeTo()) || e.from().equals(s.edgeTo()) && e.to().equals(s.edgeFrom())) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
}
