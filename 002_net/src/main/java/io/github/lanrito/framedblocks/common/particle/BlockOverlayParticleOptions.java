/*
 * Holds the block whose texture an overlay particle uses. It converts that block to and from map
 * data by the block's registry name, and to and from network buffers by its identifier. Both
 * codecs resolve the identifier through the block registry again, so decoded options hold the
 * registry's holder for that block. getType ties the options to the registered overlay particle
 * type.
 */
package io.github.lanrito.framedblocks.common.particle;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.lanrito.framedblocks.common.FBContent;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/**
 * A particle drawn with the texture of an overlay block, written as {"overlay": id}.
 */
public record BlockOverlayParticleOptions(Holder<Block> overlay) implements ParticleOptions
{
    /**
     * The codec decodes a Block by name, then maps it back to its key and looks up the holder,
     * rather than wrapping the decoded block value directly.
     */
    public static final MapCodec<BlockOverlayParticleOptions> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            BuiltInRegistries.BLOCK.byNameCodec().fieldOf("overlay").forGetter((BlockOverlayParticleOptions options) -> options.overlay.value())
    ).apply(instance, block -> byId(BuiltInRegistries.BLOCK.getKey(block))));
    public static final StreamCodec<RegistryFriendlyByteBuf, BlockOverlayParticleOptions> STREAM_CODEC = StreamCodec.of(
            (buf, options) -> buf.writeIdentifier(BuiltInRegistries.BLOCK.getKey(options.overlay.value())),
            buf -> byId(buf.readIdentifier())
    );

    private static BlockOverlayParticleOptions byId(Identifier id)
    {
        // orElseThrow makes decoding throw when the identifier names no registered block.
        return new BlockOverlayParticleOptions(BuiltInRegistries.BLOCK.get(id).orElseThrow());
    }

    @Override
    public ParticleType<?> getType()
    {
        return FBContent.BLOCK_OVERLAY_PARTICLE.value();
    }
}
