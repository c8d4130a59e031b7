package dev.samp.sampcoasters.track.chainlift;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * The end of a chain lift or powered section: the anchorpoint it ends at.
 */
public record ChainLiftEndRef(BlockPos anchor) {
	public static final StreamCodec<RegistryFriendlyByteBuf, ChainLiftEndRef> STREAM_CODEC = StreamCodec.composite(
			BlockPos.STREAM_CODEC, ChainLiftEndRef::anchor, ChainLiftEndRef::new);
}
