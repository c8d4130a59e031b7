// Stand-in for Minecraft (not the real Minecraft): a kind of item-stack component, with the codec that sends it to clients.
package net.minecraft.core.component;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class DataComponentType<T> {
    private final StreamCodec<? super FriendlyByteBuf, T> streamCodec;

    public DataComponentType(StreamCodec<? super FriendlyByteBuf, T> streamCodec) {
        this.streamCodec = streamCodec;
    }

    public StreamCodec<? super FriendlyByteBuf, T> streamCodec() {
        return streamCodec;
    }
}
