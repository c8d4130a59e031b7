// Stand-in for Minecraft (not the real Minecraft): the vanilla particle types the parts spawn.
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.core.registries.BuiltInRegistries;

public final class ParticleTypes {
    public static final ParticleType<BlockParticleOption> BLOCK = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "block", new ParticleType<BlockParticleOption>() {
        @Override
        public MapCodec<BlockParticleOption> codec() {
            return BlockParticleOption.codec(this);
        }

        @Override
        public StreamCodec<? super RegistryFriendlyByteBuf, BlockParticleOption> streamCodec() {
            return BlockParticleOption.streamCodec(this);
        }
    });
    /**
     * The limiter flag given here is ignored by this stub's SimpleParticleType constructor,
     * whereas Minecraft keeps it on the particle type.
     */
    public static final SimpleParticleType ENCHANT = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "enchant", new SimpleParticleType(false));
    public static final SimpleParticleType WAX_OFF = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "wax_off", new SimpleParticleType(true));

    private ParticleTypes() {
    }
}
