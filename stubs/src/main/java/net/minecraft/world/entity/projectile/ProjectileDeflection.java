// Stand-in for Minecraft (not the real Minecraft): how a hit turns a projectile away; NONE leaves it on its way.
package net.minecraft.world.entity.projectile;

public interface ProjectileDeflection {
    ProjectileDeflection NONE = new ProjectileDeflection() {};
}
