// Stand-in for Minecraft (not the real Minecraft): a light engine over the chunks its getter hands it (its source only).
package net.minecraft.world.level.lighting;

import net.minecraft.world.level.chunk.LightChunkGetter;

public abstract class LightEngine {
    protected final LightChunkGetter chunkSource;

    protected LightEngine(LightChunkGetter chunkSource) {
        this.chunkSource = chunkSource;
    }
}
