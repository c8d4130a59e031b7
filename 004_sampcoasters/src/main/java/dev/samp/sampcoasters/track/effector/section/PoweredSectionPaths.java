package dev.samp.sampcoasters.track.effector.section;

import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlockEntity;
import dev.samp.sampcoasters.track.chainlift.ChainLiftEndRef;
import dev.samp.sampcoasters.track.graph.CoasterPathGraph;
import dev.samp.sampcoasters.track.graph.CoasterPathGraphSpans;

import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.Nullable;

/**
 * Finds a powered section's owner and track from its two end references.
 */
public final class PoweredSectionPaths {
    private PoweredSectionPaths() {
    }

    /** The anchorpoint the section starts at, which keeps it; null when no anchorpoint is there. */
    public static @Nullable CoasterAnchorpointBlockEntity owner(ServerLevel level, ChainLiftEndRef start) {
        return level.getBlockEntity(start.anchor()) instanceof CoasterAnchorpointBlockEntity anchor ? anchor : null;
    }

    /** The shortest track from start to end, or null when the track does not join them. */
    public static CoasterPathGraphSpans.@Nullable SpanPath resolve(ServerLevel level, CoasterPathGraph graph, ChainLiftEndRef start,
            ChainLiftEndRef end, double offset) {
        return graph.shortestPath(start.anchor(), end.anchor());
    }
}
