// Stand-in for Minecraft (not the real Minecraft): who a collision shape is asked for (a type here).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
