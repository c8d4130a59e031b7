package dev.samp.sampcoasters.track.chainlift;

import dev.samp.sampcoasters.track.graph.CoasterPathGraph;
import dev.samp.sampcoasters.track.graph.CoasterPathGraphSpans;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The track a chain lift runs over: the shortest way along the track from its anchor to its end.
 */
public final class ChainLiftSpan {
	private ChainLiftSpan() {
	}

	/** The shortest track path from {@code start} to the end's anchor, or null when the track does not join them. */
	public static @Nullable CoasterPathGraphSpans.SpanPath resolveIdealPath(Level level, CoasterPathGraph graph, BlockPos start,
			ChainLiftEndRef end, double offset) {
		return graph.shortestPath(start, end.anchor());
	}

	/** Each edge of the path, whole (t 0 to 1), in travel order. */
	public static List<ChainLiftCommittedSegment> segmentsFromPath(CoasterPathGraphSpans.SpanPath path) {
		return path.segments().stream().map(e -> new ChainLiftCommittedSegment(e.from(), e.to(), 0, 1)).toList();
	}
}
