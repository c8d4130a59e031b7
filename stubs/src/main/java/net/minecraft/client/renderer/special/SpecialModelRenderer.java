// Stand-in for Minecraft (not the real Minecraft): an item renderer named by an item model; takes its argument from the stack.
package net.minecraft.client.renderer.special;

import net.minecraft.world.item.ItemStack;

public interface SpecialModelRenderer<T> {
    void render(T argument);

    T extractArgument(ItemStack stack);

    /** The renderer as an item model names it, before the models are loaded. */
    interface Unbaked {
        SpecialModelRenderer<?> bake();
    }
}
