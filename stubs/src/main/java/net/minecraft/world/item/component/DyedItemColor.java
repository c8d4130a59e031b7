// Stand-in for Minecraft (not the real Minecraft): the dye colour of an item.
package net.minecraft.world.item.component;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record DyedItemColor(int rgb) {
    public static final StreamCodec<FriendlyByteBuf, DyedItemColor> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.INT, DyedItemColor::rgb, DyedItemColor::new);
}
