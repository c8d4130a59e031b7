/*
 * Draws one translated status line at the top-left, at (8, 8), whenever cart edit mode has an
 * active cart.
 */
package dev.samp.sampcoasters.client.cart;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** The status line shown while a cart is being edited. */
public final class CoasterCartEditHud {
    private CoasterCartEditHud() {
    }

    public static boolean shouldShow(Minecraft mc) {
        // The Minecraft argument is unused, so only the edit-mode state decides.
        return CoasterCartEditMode.isActive();
    }

    public static void render(Minecraft mc, GuiGraphicsExtractor g) {
        g.text(mc.font, Component.translatable("sampcoasters.hud.cart_edit"), 8, 8, -1, true);
    }
}
