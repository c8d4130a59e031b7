/*
 * Client-to-server signal asking for a sword aura; it carries no data, the unit codec writes
 * nothing and decodes to the instance it was given, and WseeMod registers the type.
 */
package cn.bridenex.oatz;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client to server: the player asks for a sword aura. */
public record SwordAuraPayload() implements CustomPacketPayload {
	public static final Type<SwordAuraPayload> TYPE = new Type<>(WseeMod.id("sword_aura"));
	public static final StreamCodec<FriendlyByteBuf, SwordAuraPayload> CODEC = StreamCodec.unit(new SwordAuraPayload());

	@Override
	public Type<SwordAuraPayload> type() {
		return TYPE;
	}
}
