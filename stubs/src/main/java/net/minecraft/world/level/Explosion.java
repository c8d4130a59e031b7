// Stand-in for Minecraft (not the real Minecraft): an explosion (a type here).
package net.minecraft.world.level;

public interface Explosion {
}
