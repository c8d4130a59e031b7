/*
 * Carries a request to turn an anchor's chain-lift shaft one axis onward. The server handler
 * checks the sender and the block entity, then calls cycleChainLiftShaft, which syncs the new axis
 * to clients.
 */
package dev.samp.sampcoasters.track.chainlift;

import dev.samp.sampcoasters.SampCoasters;
import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlockEntity;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionPayloads;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → Server: turn the anchor's chain-lift shaft to its next axis.
 */
public record ChainLiftShaftCyclePayload(BlockPos anchor) implements CustomPacketPayload {
	public static final Type<ChainLiftShaftCyclePayload> TYPE = new Type<>(SampCoasters.id("chain_lift_shaft_cycle"));
	public static final StreamCodec<RegistryFriendlyByteBuf, ChainLiftShaftCyclePayload> STREAM_CODEC = StreamCodec.composite(
			BlockPos.STREAM_CODEC, ChainLiftShaftCyclePayload::anchor, ChainLiftShaftCyclePayload::new);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	/** On the server thread: an editing player's anchor with a shaft turns it. */
	public static void handleOnServer(ChainLiftShaftCyclePayload payload, IPayloadContext ctx) {
		// Runs on the server thread, where block entities may be read and changed.
		ctx.enqueueWork(() -> {
			// hasChainLiftShaft is required as well as edit permission, because cycling assumes a
			// shaft axis is already set.
			if (ctx.player() instanceof ServerPlayer player && PoweredSectionPayloads.canEdit(player, payload.anchor())
					&& player.level().getBlockEntity(payload.anchor()) instanceof CoasterAnchorpointBlockEntity be && be.hasChainLiftShaft()) {
				be.cycleChainLiftShaft();
			}
		});
	}
}
