// Stand-in for Minecraft (not the real Minecraft): the layers a chunk section is drawn in.
package net.minecraft.client.renderer.chunk;

public enum ChunkSectionLayer {
    SOLID, CUTOUT, TRANSLUCENT
}
