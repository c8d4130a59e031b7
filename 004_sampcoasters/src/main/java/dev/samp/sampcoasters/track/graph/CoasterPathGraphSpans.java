package dev.samp.sampcoasters.track.graph;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Paths along the track and the rules on their length.
 */
public final class CoasterPathGraphSpans {
    /** The longest track a chain lift may pull over, in blocks. */
    public static final double MAX_CHAIN_LIFT_SPAN = 64.0;

    private CoasterPathGraphSpans() {
    }

    /** Track edges in travel order and their summed arc length. */
    public record SpanPath(List<CoasterPathEdge> segments, double totalLength) {
    }

    public static boolean isWithinChainLiftSpan(double length) {
        return length > 0 && length <= MAX_CHAIN_LIFT_SPAN;
    }

    /** The point {@code arc} blocks along the path from its start (clamped to its ends); null for an empty path. */
    public static Vec3 samplePositionAtArcLength(ServerLevel level, SpanPath path, double arc, double offset) {
        for (CoasterPathEdge edge : path.segments()) {
            if (arc <= edge.length()) {
                return edge.pointAt(Math.max(0, arc) / edge.length());
            }
            arc -= edge.length();
        }
        return path.segments().isEmpty() ? null : Vec3.atCenterOf(path.segments().get(path.segments().size() - 1).to());
    }

    /** Where the track meets the anchor: the start of each edge that leaves it. */
    public static List<CoasterPathTrackFrame.GraphHit> anchorJunctionHits(Level level, CoasterPathGraph graph, BlockPos anchor, float partialTick) {
        return graph.edgesFrom(anchor).stream().map(e -> new CoasterPathTrackFrame.GraphHit(e, 0, Vec3.atCenterOf(anchor))).toList();
    }
}
