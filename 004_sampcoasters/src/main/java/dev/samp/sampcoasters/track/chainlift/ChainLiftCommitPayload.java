/*
 * Carries a client's request to attach a chain-lift shaft to an anchor block, and on the server
 * decides whether to commit it. STREAM_CODEC writes the anchor position, the endpoint reference,
 * then the axis as three doubles. handleOnServer queues its work on the server thread and returns
 * silently at the first failed check. The checks run in order: a server player holding an iron
 * chain in either hand, the edit gate, an anchor block whose block entity has no shaft yet, an
 * axis valid for the anchor's facing, and a resolved span within the chain-lift length limit that
 * overlaps no existing span. Only then is the lift committed and a sound played at the span's end.
 */
package dev.samp.sampcoasters.track.chainlift;

import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlock;
import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlockEntity;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionPayloads;
import dev.samp.sampcoasters.track.graph.CoasterPathGraphLookup;
import dev.samp.sampcoasters.track.graph.CoasterPathGraphSpans;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → Server: shaft axis plus a chain-lift endpoint reference.
 */
public record ChainLiftCommitPayload(BlockPos startAnchor, ChainLiftEndRef endRef, Vec3 shaftAxis) implements CustomPacketPayload {

	/**
	 * Encodes x, y and z as three doubles in that order, and decoding builds a new Vec3 from them.
	 */
	private static final StreamCodec<RegistryFriendlyByteBuf, Vec3> VEC3_CODEC = StreamCodec.composite(
			ByteBufCodecs.DOUBLE, v -> v.x,
			ByteBufCodecs.DOUBLE, v -> v.y,
			ByteBufCodecs.DOUBLE, v -> v.z,
			Vec3::new
	);

	public static final Type<ChainLiftCommitPayload> TYPE = new Type<>(
			Identifier.fromNamespaceAndPath("sampcoasters", "chain_lift_commit")
	);

	/**
	 * Wire order is anchor, endpoint, then axis; the encoder and decoder share this single
	 * definition, so both sides agree.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, ChainLiftCommitPayload> STREAM_CODEC = StreamCodec.composite(
			BlockPos.STREAM_CODEC,
			ChainLiftCommitPayload::startAnchor,
			ChainLiftEndRef.STREAM_CODEC,
			ChainLiftCommitPayload::endRef,
			VEC3_CODEC,
			ChainLiftCommitPayload::shaftAxis,
			ChainLiftCommitPayload::new
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handleOnServer(ChainLiftCommitPayload payload, IPayloadContext ctx) {
		// Deferred so that player, level and block-entity reads happen on the server thread, not
		// the network thread.
		ctx.enqueueWork(() -> {
			if (!(ctx.player() instanceof ServerPlayer player)) {
				return;
			}
			if (!player.getMainHandItem().is(Items.IRON_CHAIN) && !player.getOffhandItem().is(Items.IRON_CHAIN)) {
				return;
			}
			Level level = player.level();
			BlockPos start = payload.startAnchor().immutable();
			// The anchor must pass the edit gate (in reach) before anything at its position is read.
			if (!PoweredSectionPayloads.canEdit(player, start)) {
				return;
			}
			if (!(level.getBlockState(start).getBlock() instanceof CoasterAnchorpointBlock)) {
				return;
			}
			BlockEntity blockEntity = level.getBlockEntity(start);
			// Rejecting anchors that already have a shaft keeps each anchor to at most one chain
			// lift.
			if (!(blockEntity instanceof CoasterAnchorpointBlockEntity be) || be.hasChainLiftShaft()) {
				return;
			}
			Vec3 shaftAxis = payload.shaftAxis();
			BlockState anchState = level.getBlockState(start);
			Direction disconnectFacing = anchState.getValue(CoasterAnchorpointBlock.FACING);
			if (!ChainLiftShaftAxis.isValidForFacing(shaftAxis, disconnectFacing)) {
				return;
			}
			var graph = CoasterPathGraphLookup.get(level);
			var spanPath = ChainLiftSpan.resolveIdealPath(level, graph, start, payload.endRef(), 0.0);
			// Short-circuit order means the length and overlap checks only run once a path has
			// resolved, so they never see null.
			if (spanPath == null
					|| !CoasterPathGraphSpans.isWithinChainLiftSpan(spanPath.totalLength())
					|| ChainLiftSpanOverlap.overlapsAnyExisting(level, spanPath, start, 0.0)) {
				return;
			}
			// The raw client axis is reduced to its dominant axis before being handed over along
			// with the server-resolved path.
			be.commitChainLift(ChainLiftShaftAxis.toDominantAxis(shaftAxis), payload.endRef(), spanPath);
			ChainLiftPlacementSounds.playChainCommit(
					level,
					ChainLiftPlacementSounds.spanEndWorldPos(level, spanPath)
			);
		});
	}
}
