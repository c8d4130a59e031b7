// Stand-in for Minecraft (not the real Minecraft): the chat colours the parts name.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY, GRAY, GOLD, RED
}
