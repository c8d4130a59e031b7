// Stand-in for Minecraft (not the real Minecraft): the client's block drawing, holding its model resolver.
package net.minecraft.client.renderer.block;

public class BlockRenderDispatcher {
    private final BlockModelResolver modelResolver = new BlockModelResolver();
}
