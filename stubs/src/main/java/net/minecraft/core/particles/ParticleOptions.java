// Stand-in for Minecraft (not the real Minecraft): what a particle is spawned with: at least its type.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
