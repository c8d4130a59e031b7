/*
 * Draws the brass look of the section screens: a filled panel, a one-pixel divider, labels trimmed
 * to a width, and 18×18 slot frames.
 */
package dev.samp.sampcoasters.client.track.ui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** The brass look of the section screens: panel, divider, labels cut to their width, and slot frames. */
public final class BrassUi {
    /**
     * Both colours are opaque ARGB values used as fill colours.
     */
    private static final int BRASS = 0xFF8A6A2E;
    private static final int DARK = 0xFF3B2A14;

    private BrassUi() {
    }

    public static void panel(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        g.fill(x, y, x + w, y + h, BRASS);
    }

    public static void divider(GuiGraphicsExtractor g, int x, int y, int w) {
        g.fill(x, y, x + w, y + 1, DARK);
    }

    public static void label(GuiGraphicsExtractor g, Font font, Component text, int x, int y, int maxWidth) {
        String s = text.getString();
        // Drops one trailing character at a time until the text fits. A 10-character label that is
        // 3 characters too wide needs three passes.
        while (font.width(Component.literal(s)) > maxWidth) {
            s = s.substring(0, s.length() - 1);
        }
        // When nothing was cut, the original component is drawn so its style is kept. A trimmed
        // label becomes plain literal text.
        g.text(font, s.equals(text.getString()) ? text : Component.literal(s), x, y, -1, false);
    }

    public static void slot(GuiGraphicsExtractor g, int x, int y) {
        g.fill(x, y, x + 18, y + 18, DARK);
    }
}
