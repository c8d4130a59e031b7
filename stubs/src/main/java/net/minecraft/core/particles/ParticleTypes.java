// Stand-in for Minecraft (not the real Minecraft): the vanilla particle types the parts spawn.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class ParticleTypes {
    public static final SimpleParticleType ENCHANT = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "enchant", new SimpleParticleType(false));
    public static final SimpleParticleType WAX_OFF = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "wax_off", new SimpleParticleType(true));

    private ParticleTypes() {
    }
}
