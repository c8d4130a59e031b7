/*
 * Server-to-client message that starts or stops showing an entity as a tracking target. The codec
 * writes the entity id as a varint, then the glowing flag as a boolean, and reads them back in
 * that order into the record constructor; WseeMod registers it for the play phase.
 */
package cn.bridenex.oatz;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server to client: start (glowing) or stop showing the entity as a tracking target. */
public record TrackingTargetPayload(int entityId, boolean glowing) implements CustomPacketPayload {
	public static final Type<TrackingTargetPayload> TYPE = new Type<>(WseeMod.id("tracking_target"));
	public static final StreamCodec<FriendlyByteBuf, TrackingTargetPayload> CODEC = StreamCodec.composite(
			ByteBufCodecs.VAR_INT, TrackingTargetPayload::entityId, ByteBufCodecs.BOOL, TrackingTargetPayload::glowing, TrackingTargetPayload::new);

	@Override
	public Type<TrackingTargetPayload> type() {
		return TYPE;
	}
}
