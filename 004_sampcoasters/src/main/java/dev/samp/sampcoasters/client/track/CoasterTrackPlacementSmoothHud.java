/*
 * Draws one translated status line at (8, 8) while the main hand holds the mod's coaster track
 * item.
 */
package dev.samp.sampcoasters.client.track;

import dev.samp.sampcoasters.SampCoasters;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

/** The status line shown while the player holds coaster track to lay smooth curves with. */
public final class CoasterTrackPlacementSmoothHud {
    private CoasterTrackPlacementSmoothHud() {
    }

    public static boolean shouldShow() {
        Minecraft mc = Minecraft.getInstance();
        // Compares registry keys, so only the main hand counts and a missing player shows nothing.
        return mc.player != null
                && SampCoasters.id("coaster_track").equals(BuiltInRegistries.ITEM.getKey(mc.player.getMainHandItem().getItem()));
    }

    public static void render(Minecraft mc, GuiGraphicsExtractor g) {
        g.text(mc.font, Component.translatable("sampcoasters.hud.track_smooth"), 8, 8, -1, true);
    }
}
