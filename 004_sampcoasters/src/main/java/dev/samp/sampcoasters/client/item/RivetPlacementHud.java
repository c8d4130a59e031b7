/*
 * Draws one translated status line at (8, 8) while the player's main hand holds the mod's rivet
 * item.
 */
package dev.samp.sampcoasters.client.item;

import dev.samp.sampcoasters.SampCoasters;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

/** The status line shown while the player holds rivets to place. */
public final class RivetPlacementHud {
    private RivetPlacementHud() {
    }

    public static boolean shouldShow(Minecraft mc) {
        // Compares the main-hand item's registry key with the rivet id. The off hand is never
        // checked, and no player means no line.
        return mc.player != null && SampCoasters.id("rivet").equals(BuiltInRegistries.ITEM.getKey(mc.player.getMainHandItem().getItem()));
    }

    public static void render(Minecraft mc, GuiGraphicsExtractor g) {
        g.text(mc.font, Component.translatable("sampcoasters.hud.rivet"), 8, 8, -1, true);
    }
}
