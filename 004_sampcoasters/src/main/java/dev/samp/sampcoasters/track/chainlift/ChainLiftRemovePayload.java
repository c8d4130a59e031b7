/*
 * Carries a client's request to strip a host anchor's chain lift. On the server it checks that the
 * sender may edit the anchor, clears the lift through the block entity, which syncs to clients,
 * and plays the chain-break sound.
 */
package dev.samp.sampcoasters.track.chainlift;

import dev.samp.sampcoasters.SampCoasters;
import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlockEntity;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionPayloads;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → Server: remove the chain lift of the host anchor; the removal sounds at the given world position.
 */
public record ChainLiftRemovePayload(BlockPos hostPos, Vec3 soundWorldPos) implements CustomPacketPayload {
	public static final Type<ChainLiftRemovePayload> TYPE = new Type<>(SampCoasters.id("chain_lift_remove"));
	/**
	 * Encodes the sound position as three doubles, x then y then z, read back through the Vec3
	 * constructor.
	 */
	private static final StreamCodec<RegistryFriendlyByteBuf, Vec3> VEC3_CODEC = StreamCodec.composite(
			ByteBufCodecs.DOUBLE, v -> v.x, ByteBufCodecs.DOUBLE, v -> v.y, ByteBufCodecs.DOUBLE, v -> v.z, Vec3::new);
	public static final StreamCodec<RegistryFriendlyByteBuf, ChainLiftRemovePayload> STREAM_CODEC = StreamCodec.composite(
			BlockPos.STREAM_CODEC, ChainLiftRemovePayload::hostPos, VEC3_CODEC, ChainLiftRemovePayload::soundWorldPos, ChainLiftRemovePayload::new);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	/** On the server thread: an editing player's host anchor loses its chain lift, with the chain-break sound. */
	public static void handleOnServer(ChainLiftRemovePayload payload, IPayloadContext ctx) {
		// Network handlers run off the main thread; enqueueWork moves the world edits onto the
		// server thread.
		ctx.enqueueWork(() -> {
			// All four checks must pass or the packet does nothing: a server player, edit
			// permission, an anchorpoint at hostPos, and an existing chain lift.
			if (ctx.player() instanceof ServerPlayer player && PoweredSectionPayloads.canEdit(player, payload.hostPos())
					&& player.level().getBlockEntity(payload.hostPos()) instanceof CoasterAnchorpointBlockEntity be && be.hasChainLiftShaft()) {
				be.removeChainLift();
				// The sound uses the client-supplied position, not one computed on the server; the
				// null player means every nearby player hears it, the sender included.
				Vec3 at = payload.soundWorldPos();
				player.level().playSound(null, at.x, at.y, at.z, SoundEvents.CHAIN_BREAK, SoundSource.BLOCKS, 1.0f, 1.0f);
			}
		});
	}
}
