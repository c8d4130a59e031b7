package dev.samp.sampcoasters.client.track.graph;

import dev.samp.sampcoasters.track.graph.CoasterPathGraph;
import dev.samp.sampcoasters.track.graph.CoasterPathGraphLookup;

import net.minecraft.world.level.Level;

/** The track graph the client knows, kept per client level. */
public final class CoasterPathGraphManagerClient {
    private CoasterPathGraphManagerClient() {
    }

    public static CoasterPathGraph get(Level level) {
        return CoasterPathGraphLookup.get(level);
    }
}
