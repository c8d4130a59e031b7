/*
 * Exposes the layer identifier and graphics extractor to a listener, along with a canceled flag it
 * can change. The base constructor is protected and Pre only forwards to it, so Pre is the
 * concrete form in use.
 */
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/**
 * Minimal before-only GUI layer event whose layer rendering can be canceled.
 */
public abstract class RenderGuiLayerEvent {
    private final Identifier name;
    private final GuiGraphicsExtractor guiGraphics;
    /**
     * Starts false. Because setCanceled takes a boolean, a later setCanceled(false) clears an
     * earlier cancel, so the last call wins.
     */
    private boolean canceled;

    protected RenderGuiLayerEvent(final Identifier name, final GuiGraphicsExtractor guiGraphics) {
        this.name = name;
        this.guiGraphics = guiGraphics;
    }

    public Identifier getName() {
        return this.name;
    }

    public GuiGraphicsExtractor getGuiGraphics() {
        return this.guiGraphics;
    }

    public void setCanceled(final boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return this.canceled;
    }

    public static final class Pre extends RenderGuiLayerEvent {
        public Pre(final Identifier name, final GuiGraphicsExtractor guiGraphics) {
            super(name, guiGraphics);
        }
    }
}
