/*
 * Adds the mod's HUD elements after the vanilla HUD has been extracted, and does nothing while the
 * GUI is hidden. At most one status panel is drawn per frame, chosen by a priority chain. The
 * track placement overlay is drawn on every frame that is not hidden.
 */
package dev.samp.sampcoasters.mixin;

import dev.samp.sampcoasters.client.cart.CoasterCartEditHud;
import dev.samp.sampcoasters.client.item.RivetPlacementHud;
import dev.samp.sampcoasters.client.track.BezierHandleDragManager;
import dev.samp.sampcoasters.client.track.CoasterTrackPlacementOverlayRenderer;
import dev.samp.sampcoasters.client.track.CoasterTrackPlacementSmoothHud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public class GuiWrenchHudMixin {
    /**
     * Injected at the tail, so these elements draw after everything the vanilla HUD adds.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void sampcoasters$wrenchEditHud(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.options.hideGui) {
            return;
        }

        // The order sets the priority: bezier snap hint, then anchor status, rivet placement, cart
        // editing, then track smoothing. The first check that passes wins, and the rest are
        // skipped that frame.
        if (BezierHandleDragManager.shouldShowBezierSnapControlHint()) {
            BezierHandleDragManager.renderBezierSnapControlHintHud(mc, guiGraphics);
        } else if (BezierHandleDragManager.shouldShowBezierEditAnchorStatusHud(mc)) {
            BezierHandleDragManager.renderBezierEditAnchorStatusHud(mc, guiGraphics);
        } else if (RivetPlacementHud.shouldShow(mc)) {
            RivetPlacementHud.render(mc, guiGraphics);
        } else if (CoasterCartEditHud.shouldShow(mc)) {
            CoasterCartEditHud.render(mc, guiGraphics);
        } else if (CoasterTrackPlacementSmoothHud.shouldShow()) {
            CoasterTrackPlacementSmoothHud.render(mc, guiGraphics);
        }

        // Outside the chain, so it is drawn alongside whichever panel was picked, or with none.
        CoasterTrackPlacementOverlayRenderer.render(mc, guiGraphics);
    }
}
