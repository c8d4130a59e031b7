package dev.samp.sampcoasters.client.track;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * Handle editing around the anchor in bezier edit mode: which anchor's handles it edits, and its HUD lines
 * (the snap hint while the snap key, sneak, is held; otherwise the edited anchor).
 */
public final class BezierHandleDragManager {
    private static @Nullable BlockPos editAnchor;

    private BezierHandleDragManager() {
    }

    /** Edit mode (re)started: the handles edited are the active anchor's. */
    public static void onEditModeActivated() {
        editAnchor = BezierHandleEditMode.getActiveAnchor();
    }

    public static boolean shouldShowBezierSnapControlHint() {
        Minecraft mc = Minecraft.getInstance();
        return shouldShowBezierEditAnchorStatusHud(mc) && mc.player != null && mc.player.isShiftKeyDown();
    }

    public static void renderBezierSnapControlHintHud(Minecraft mc, GuiGraphicsExtractor g) {
        g.text(mc.font, Component.translatable("sampcoasters.hud.bezier_snap"), 8, 8, -1, true);
    }

    public static boolean shouldShowBezierEditAnchorStatusHud(Minecraft mc) {
        return BezierHandleEditMode.isActive() && editAnchor != null;
    }

    public static void renderBezierEditAnchorStatusHud(Minecraft mc, GuiGraphicsExtractor g) {
        g.text(mc.font, Component.translatable("sampcoasters.hud.bezier_edit", editAnchor.getX(), editAnchor.getY(), editAnchor.getZ()),
                8, 8, -1, true);
    }
}
