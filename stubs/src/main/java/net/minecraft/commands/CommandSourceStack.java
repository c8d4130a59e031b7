// Stand-in for Minecraft (not the real Minecraft): who runs a command.
package net.minecraft.commands;

public class CommandSourceStack {
}
