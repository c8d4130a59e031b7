/*
 * When either hand holds a powered-track tool, draws a line naming that tool at (8, 20), below the
 * row the status lines use at y 8.
 */
package dev.samp.sampcoasters.client.track;

import dev.samp.sampcoasters.item.PoweredTrackItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** While a powered-track tool is held, names the section it places, above the hotbar. */
public final class CoasterTrackPlacementOverlayRenderer {
    private CoasterTrackPlacementOverlayRenderer() {
    }

    public static void render(Minecraft mc, GuiGraphicsExtractor g) {
        if (mc.player == null) {
            return;
        }
        // The main hand wins. The off-hand item is used only when the main hand holds no section
        // tool.
        ItemStack tool = PoweredTrackItem.modeOf(mc.player.getMainHandItem()) != null ? mc.player.getMainHandItem() : mc.player.getOffhandItem();
        // Re-checked because the off-hand fallback may hold no tool either, in which case nothing
        // is drawn.
        if (PoweredTrackItem.modeOf(tool) != null) {
            g.text(mc.font, Component.translatable("sampcoasters.hud.placement", tool.getHoverName()), 8, 20, -1, true);
        }
    }
}
