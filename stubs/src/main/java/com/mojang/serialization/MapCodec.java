// Stand-in for DataFixerUpper (not the real DataFixerUpper): a codec of a map of fields (JSON objects here).
package com.mojang.serialization;

import com.google.gson.JsonObject;

import net.minecraft.nbt.CompoundTag;

public abstract class MapCodec<A> {
    /** Reads the value from the fields of a JSON object; only the codecs made here know how. */
    public A decode(JsonObject input) {
        throw new UnsupportedOperationException("This codec cannot decode");
    }

    /** The codec of a whole JSON object holding these fields (it parses; it saves no tags). */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override
            public CompoundTag encode(A value) {
                throw new UnsupportedOperationException("A map codec writes no tags");
            }

            @Override
            public A decode(CompoundTag tag) {
                throw new UnsupportedOperationException("A map codec reads no tags");
            }

            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                if (!(input instanceof JsonObject json)) {
                    return DataResult.error(() -> "Not a JSON object: " + input);
                }
                try {
                    return DataResult.success(self.decode(json));
                } catch (RuntimeException e) {
                    return DataResult.error(e::toString);
                }
            }
        };
    }

    /** A codec with no fields: every input decodes to the value. */
    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            @Override
            public A decode(JsonObject input) {
                return value;
            }
        };
    }
}
