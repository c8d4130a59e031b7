/*
 * Holds the fluid whose sprite a particle is drawn with. The fluid is encoded by its registry name
 * for map data and by its identifier on the network, and getType links the options to the
 * registered fluid particle type. Unlike the overlay options, it stores the Fluid value itself,
 * not a holder.
 */
package io.github.lanrito.framedblocks.common.particle;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.lanrito.framedblocks.common.FBContent;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.material.Fluid;

/**
 * A particle drawn with the sprite of a fluid, written as {"fluid": id}.
 */
public record FluidParticleOptions(Fluid fluid) implements ParticleOptions
{
    public static final MapCodec<FluidParticleOptions> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            BuiltInRegistries.FLUID.byNameCodec().fieldOf("fluid").forGetter(FluidParticleOptions::fluid)
    ).apply(instance, FluidParticleOptions::new));
    /**
     * The buffer carries only the fluid's identifier; reading looks it up again with getValue
     * against the receiving side's fluid registry.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FluidParticleOptions> STREAM_CODEC = StreamCodec.of(
            (buf, options) -> buf.writeIdentifier(BuiltInRegistries.FLUID.getKey(options.fluid)),
            buf -> new FluidParticleOptions(BuiltInRegistries.FLUID.getValue(buf.readIdentifier()))
    );

    @Override
    public ParticleType<?> getType()
    {
        return FBContent.FLUID_PARTICLE.value();
    }
}
