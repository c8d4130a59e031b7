// Stand-in for Minecraft (not the real Minecraft): the render types of the block atlas sheets.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.rendertype.RenderType;

public final class Sheets {
    private static final RenderType CUTOUT_BLOCK_SHEET = new RenderType("cutout_block_sheet");
    private static final RenderType TRANSLUCENT_BLOCK_ITEM_SHEET = new RenderType("translucent_block_item_sheet");

    private Sheets() {
    }

    public static RenderType cutoutBlockSheet() {
        return CUTOUT_BLOCK_SHEET;
    }

    public static RenderType translucentBlockItemSheet() {
        return TRANSLUCENT_BLOCK_ITEM_SHEET;
    }
}
