/*
 * Client-to-server signal asking for a double jump; it carries no data, the unit codec writes
 * nothing and decodes to the instance it was given, and WseeMod registers the type.
 */
package cn.bridenex.oatz;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client to server: the player asks for a double jump. */
public record DoubleJumpPayload() implements CustomPacketPayload {
	public static final Type<DoubleJumpPayload> TYPE = new Type<>(WseeMod.id("double_jump"));
	public static final StreamCodec<FriendlyByteBuf, DoubleJumpPayload> CODEC = StreamCodec.unit(new DoubleJumpPayload());

	@Override
	public Type<DoubleJumpPayload> type() {
		return TYPE;
	}
}
