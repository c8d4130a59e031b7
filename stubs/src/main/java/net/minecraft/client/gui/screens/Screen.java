// Stand-in for Minecraft (not the real Minecraft): a GUI screen (not drawn).
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
