// Stand-in for Minecraft (not the real Minecraft): draws the block entities of one type (draws are recorded by what it calls).
package net.minecraft.client.renderer.blockentity;

public interface BlockEntityRenderer<T> {
    void render(T blockEntity);
}
