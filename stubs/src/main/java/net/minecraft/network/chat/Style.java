// Stand-in for Minecraft (not the real Minecraft): an immutable text style (its colour); an unset colour inherits.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(ChatFormatting color) {
        return new Style(color);
    }

    /** This style over {@code parent}: what is set here wins, the rest comes from the parent. */
    public Style applyTo(Style parent) {
        return color != null ? this : parent;
    }
}
