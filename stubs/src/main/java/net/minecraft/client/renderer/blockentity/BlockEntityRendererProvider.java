// Stand-in for Minecraft (not the real Minecraft): makes the renderer of a block-entity type.
package net.minecraft.client.renderer.blockentity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T> {
    BlockEntityRenderer<T> create(Context context);

    /** What the game hands a provider when it builds the renderers. */
    final class Context {
    }
}
