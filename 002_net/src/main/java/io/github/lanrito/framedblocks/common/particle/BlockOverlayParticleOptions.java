package io.github.lanrito.framedblocks.common.particle;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import io.github.lanrito.framedblocks.common.FBContent;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

/**
 * A particle drawn with the texture of an overlay block, written as {"overlay": id}.
 */
public record BlockOverlayParticleOptions(Holder<Block> overlay) implements ParticleOptions
{
    public static final MapCodec<BlockOverlayParticleOptions> CODEC = new MapCodec<>()
    {
        @Override
        public BlockOverlayParticleOptions decode(JsonObject input)
        {
            return byId(input.get("overlay").getAsString());
        }
    };
    public static final StreamCodec<RegistryFriendlyByteBuf, BlockOverlayParticleOptions> STREAM_CODEC = StreamCodec.of(
            (buf, options) -> buf.writeUtf(BuiltInRegistries.BLOCK.getKey(options.overlay.value()).toString()),
            buf -> byId(buf.readUtf())
    );

    private static BlockOverlayParticleOptions byId(String id)
    {
        return new BlockOverlayParticleOptions(BuiltInRegistries.BLOCK.getOrThrow(ResourceKey.create(Registries.BLOCK, Identifier.parse(id))));
    }

    @Override
    public ParticleType<?> getType()
    {
        return FBContent.BLOCK_OVERLAY_PARTICLE.value();
    }
}
