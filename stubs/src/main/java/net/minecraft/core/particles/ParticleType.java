// Stand-in for Minecraft (not the real Minecraft): a particle type, registered in the particle type registry.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
}
