/*
 * Builds the creative inventory tab that lists every item FBContent reports as registered, with
 * the framed cube as its icon.
 */
package io.github.lanrito.framedblocks.common.util;

import io.github.lanrito.framedblocks.common.FBContent;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class FramedCreativeTab
{
    public static CreativeModeTab makeTab()
    {
        // Row TOP, column 7 sets the tab's slot; the icon supplier and the item lambda are stored
        // by the builder and called later by the tab, not during build.
        return CreativeModeTab.builder(CreativeModeTab.Row.TOP, 7)
                .title(Component.translatable("itemGroup.framed_blocks"))
                .icon(() -> new ItemStack(FBContent.BLOCK_FRAMED_CUBE.value()))
                .displayItems((parameters, output) -> FBContent.getRegisteredItems()
                        .forEach(item -> output.accept(item.value()))
                )
                .build();
    }

    private FramedCreativeTab() { }
}
