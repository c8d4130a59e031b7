// Stand-in for Minecraft (not the real Minecraft): particle options naming a block state (the block's default state here).
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Only the block is kept: both codecs drop the state's properties and decode to the block's
 * default state, while Minecraft's option keeps the full block state.
 */
public record BlockParticleOption(ParticleType<BlockParticleOption> getType, BlockState getState) implements ParticleOptions {
    public static MapCodec<BlockParticleOption> codec(ParticleType<BlockParticleOption> type) {
        return RecordCodecBuilder.mapCodec(instance -> instance.group(BuiltInRegistries.BLOCK.byNameCodec().fieldOf("block_state")
                .forGetter((BlockParticleOption option) -> option.getState().getBlock())).apply(instance, block -> new BlockParticleOption(type, block.defaultBlockState())));
    }

    public static StreamCodec<? super RegistryFriendlyByteBuf, BlockParticleOption> streamCodec(ParticleType<BlockParticleOption> type) {
        return StreamCodec.<RegistryFriendlyByteBuf, BlockParticleOption>of(
                (buf, option) -> buf.writeUtf(BuiltInRegistries.BLOCK.getKey(option.getState().getBlock()).toString()),
                buf -> new BlockParticleOption(type, BuiltInRegistries.BLOCK.getValue(Identifier.parse(buf.readUtf())).defaultBlockState()));
    }
}
