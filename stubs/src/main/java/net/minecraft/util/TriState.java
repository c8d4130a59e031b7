// Stand-in for Minecraft (not the real Minecraft): a yes/no/unset answer.
package net.minecraft.util;

public enum TriState {
    TRUE, FALSE, DEFAULT
}
