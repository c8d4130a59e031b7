// Stand-in for Minecraft (not the real Minecraft): what hands chunks to the light engine (a type here).
package net.minecraft.world.level.chunk;

public interface LightChunkGetter {
}
