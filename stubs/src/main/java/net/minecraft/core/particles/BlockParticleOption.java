// Stand-in for Minecraft (not the real Minecraft): particle options naming a block state (the block's default state here).
package net.minecraft.core.particles;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleType<BlockParticleOption> getType, BlockState getState) implements ParticleOptions {
    public static MapCodec<BlockParticleOption> codec(ParticleType<BlockParticleOption> type) {
        return new MapCodec<>() {
            @Override
            public BlockParticleOption decode(JsonObject input) {
                return new BlockParticleOption(type, BuiltInRegistries.BLOCK.getValue(Identifier.parse(input.get("block_state").getAsString())).defaultBlockState());
            }
        };
    }

    public static StreamCodec<? super RegistryFriendlyByteBuf, BlockParticleOption> streamCodec(ParticleType<BlockParticleOption> type) {
        return StreamCodec.<RegistryFriendlyByteBuf, BlockParticleOption>of(
                (buf, option) -> buf.writeUtf(BuiltInRegistries.BLOCK.getKey(option.getState().getBlock()).toString()),
                buf -> new BlockParticleOption(type, BuiltInRegistries.BLOCK.getValue(Identifier.parse(buf.readUtf())).defaultBlockState()));
    }
}
