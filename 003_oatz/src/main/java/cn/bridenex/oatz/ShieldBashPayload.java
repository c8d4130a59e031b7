/*
 * Client-to-server signal asking for a shield bash; it carries no data, the unit codec writes
 * nothing and decodes to the instance it was given, and WseeMod registers the type.
 */
package cn.bridenex.oatz;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client to server: the player asks for a shield bash. */
public record ShieldBashPayload() implements CustomPacketPayload {
	public static final Type<ShieldBashPayload> TYPE = new Type<>(WseeMod.id("shield_bash"));
	public static final StreamCodec<FriendlyByteBuf, ShieldBashPayload> CODEC = StreamCodec.unit(new ShieldBashPayload());

	@Override
	public Type<ShieldBashPayload> type() {
		return TYPE;
	}
}
