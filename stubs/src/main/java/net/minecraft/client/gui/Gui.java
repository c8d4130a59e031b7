// Stand-in for Minecraft (not the real Minecraft): the in-game GUI: the open screen and overlay, if any, and the HUD drawn each frame.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private Screen screen;
    private Overlay overlay;

    public Screen screen() {
        return screen;
    }

    public Overlay overlay() {
        return overlay;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    /** Draws the vanilla HUD (recorded as one entry) for this frame. */
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        graphics.drawn().add("vanilla hud");
    }
}
