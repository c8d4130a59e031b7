// Stand-in for Minecraft (not the real Minecraft): codecs of UUIDs.
package net.minecraft.core;

import java.util.UUID;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.CompoundTag;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class UUIDUtil {
    /**
     * Writes a tag with two longs under "Most" and "Least", and decodes absent keys as 0;
     * Minecraft's codec stores a UUID as an array of four ints.
     */
    public static final Codec<UUID> CODEC = new Codec<>() {
        @Override
        public CompoundTag encode(UUID id) {
            CompoundTag tag = new CompoundTag();
            tag.putLong("Most", id.getMostSignificantBits());
            tag.putLong("Least", id.getLeastSignificantBits());
            return tag;
        }

        @Override
        public UUID decode(CompoundTag tag) {
            return new UUID(tag.getLongOr("Most", 0), tag.getLongOr("Least", 0));
        }
    };
    public static final StreamCodec<FriendlyByteBuf, UUID> STREAM_CODEC = StreamCodec.of(
            (buf, id) -> buf.writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()),
            buf -> new UUID(buf.readLong(), buf.readLong()));

    private UUIDUtil() {
    }
}
