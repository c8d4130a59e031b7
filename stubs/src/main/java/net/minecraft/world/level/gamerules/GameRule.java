// Stand-in for Minecraft (not the real Minecraft): a game rule: its id and default value.
package net.minecraft.world.level.gamerules;

public record GameRule<T>(String id, T defaultValue) {
}
