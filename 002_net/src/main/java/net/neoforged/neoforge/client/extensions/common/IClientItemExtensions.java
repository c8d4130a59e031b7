/*
 * Defines per-item client hooks, looked up in ClientExtensionsManager.ITEM_EXTENSIONS by the
 * stack's item, with DEFAULT used when none is registered. DEFAULT overrides nothing, so getFont
 * returns null.
 */
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};

    static IClientItemExtensions of(final ItemStack stack) {
        // The lookup uses the Item, not the stack, so all stacks of one item share a single
        // extension instance.
        return ClientExtensionsManager.ITEM_EXTENSIONS.getOrDefault(stack.getItem(), DEFAULT);
    }

    @Nullable default Object getFont(final ItemStack stack, final FontContext context) {
        return null;
    }

    enum FontContext {
        TOOLTIP
    }
}
