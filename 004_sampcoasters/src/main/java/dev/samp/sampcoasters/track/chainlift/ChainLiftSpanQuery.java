package dev.samp.sampcoasters.track.chainlift;

import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlockEntity;
import dev.samp.sampcoasters.track.graph.CoasterPathEdge;
import dev.samp.sampcoasters.track.graph.CoasterPathGraphLookup;
import dev.samp.sampcoasters.track.graph.CoasterPathTrackFrame;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Finds the chain lift that covers a point on the track.
 */
public final class ChainLiftSpanQuery {
	private ChainLiftSpanQuery() {
	}

	/** The chain lift's host anchor. */
	public record ChainLiftSpanHit(CoasterAnchorpointBlockEntity anchor) {
	}

	/** The chain lift whose committed segments cover the hit point (on its edge, either way round); null when none does. */
	public static @Nullable ChainLiftSpanHit findAtGraphHit(Level level, CoasterPathTrackFrame.GraphHit hit, float partialTick) {
		CoasterPathEdge edge = hit.edge();
		for (BlockPos pos : CoasterPathGraphLookup.get(level).anchors()) {
			if (level.getBlockEntity(pos) instanceof CoasterAnchorpointBlockEntity anchor && anchor.hasChainLiftShaft()) {
				for (ChainLiftCommittedSegment s : anchor.chainLiftSegments()) {
					boolean same = s.edgeFrom().equals(edge.from()) && s.edgeTo().equals(edge.to());
					boolean reversed = s.edgeFrom().equals(edge.to()) && s.edgeTo().equals(edge.from());
					double t = reversed ? 1 - hit.t() : hit.t();
					if ((same || reversed) && t >= s.tStart() && t <= s.tEnd()) {
						return new ChainLiftSpanHit(anchor);
					}
				}
			}
		}
		return null;
	}
}
