/*
 * Draws statue items: the baked renderer takes the StatueBlockItem out of a stack, then asks the
 * client's block model resolver to draw that item's model at that item's scale.
 */
package com.bribenex.golemstatue.client.item;

import com.bribenex.golemstatue.fabric.FabricClientResolvers;
import com.mojang.serialization.MapCodec;

import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.world.item.ItemStack;

/**
 * Draws a statue item: the statue model of its item, at the item's scale.
 */
public final class StatueSpecialRenderer implements SpecialModelRenderer<StatueBlockItem> {
    @Override
    public void render(StatueBlockItem item) {
        FabricClientResolvers.getBlockModelResolver().drawModel(item.getModelId(), item.getItemScale());
    }

    @Override
    public StatueBlockItem extractArgument(ItemStack stack) {
        // Stacks of any other item give null.
        return stack.getItem() instanceof StatueBlockItem item ? item : null;
    }

    public record Unbaked() implements SpecialModelRenderer.Unbaked {
        /**
         * A unit codec: the renderer needs no settings, so every decode yields the same stateless
         * Unbaked, and bake makes a fresh renderer.
         */
        public static final MapCodec<Unbaked> MAP_CODEC = MapCodec.unit(new Unbaked());

        @Override
        public SpecialModelRenderer<?> bake() {
            return new StatueSpecialRenderer();
        }
    }
}
