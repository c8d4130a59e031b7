// Stand-in for Minecraft (not the real Minecraft): the command environments.
package net.minecraft.commands;

public class Commands {
    public enum CommandSelection {
        ALL, DEDICATED, INTEGRATED
    }
}
