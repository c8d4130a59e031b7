// Stand-in for Minecraft (not the real Minecraft): a full-window overlay such as the loading one (not drawn).
package net.minecraft.client.gui.screens;

public abstract class Overlay {
}
