/*
 * Gives each level one track graph, made on first request and kept in a weak map, so a level's
 * entry can be dropped once nothing else holds that level.
 */
package dev.samp.sampcoasters.track.graph;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;

/**
 * The track graph of each level.
 */
public final class CoasterPathGraphLookup {
    private static final Map<Level, CoasterPathGraph> GRAPHS = new WeakHashMap<>();

    private CoasterPathGraphLookup() {
    }

    public static CoasterPathGraph get(Level level) {
        return GRAPHS.computeIfAbsent(level, l -> new CoasterPathGraph());
    }
}
