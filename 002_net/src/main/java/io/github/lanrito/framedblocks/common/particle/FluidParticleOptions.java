package io.github.lanrito.framedblocks.common.particle;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import io.github.lanrito.framedblocks.common.FBContent;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;

/**
 * A particle drawn with the sprite of a fluid, written as {"fluid": id}.
 */
public record FluidParticleOptions(Fluid fluid) implements ParticleOptions
{
    public static final MapCodec<FluidParticleOptions> CODEC = new MapCodec<>()
    {
        @Override
        public FluidParticleOptions decode(JsonObject input)
        {
            return new FluidParticleOptions(BuiltInRegistries.FLUID.getValue(Identifier.parse(input.get("fluid").getAsString())));
        }
    };
    public static final StreamCodec<RegistryFriendlyByteBuf, FluidParticleOptions> STREAM_CODEC = StreamCodec.of(
            (buf, options) -> buf.writeUtf(BuiltInRegistries.FLUID.getKey(options.fluid).toString()),
            buf -> new FluidParticleOptions(BuiltInRegistries.FLUID.getValue(Identifier.parse(buf.readUtf())))
    );

    @Override
    public ParticleType<?> getType()
    {
        return FBContent.FLUID_PARTICLE.value();
    }
}
