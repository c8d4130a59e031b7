// Stand-in for DataFixerUpper (not the real DataFixerUpper): a codec: encodes a value to a data format and parses it back (JSON through JsonOps), or saves it as a tag and reads it back.
package com.mojang.serialization;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer input) {
            return DataResult.success(ops.createNumeric(input));
        }

        @Override
        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }
    };

    /** The value saved as a tag; only the codecs of saved data made here know how. */
    default CompoundTag encode(A value) {
        throw new UnsupportedOperationException("This codec saves no tags");
    }

    default A decode(CompoundTag tag) {
        throw new UnsupportedOperationException("This codec reads no tags");
    }

    /** Writes the value in the format the ops know; only the codecs made here know how. */
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return DataResult.error(() -> "This codec cannot encode " + input);
    }

    /** Reads the value from data in the format the ops know; only the codecs made here know how. */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return DataResult.error(() -> "This codec cannot parse " + input);
    }

    /** This codec as the value of one field of a map. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                return value == null ? DataResult.error(() -> "No key " + name + " in " + input) : self.parse(ops, value);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
                return self.encodeStart(ops, input).map(value -> {
                    prefix.put(name, value);
                    return prefix;
                });
            }
        };
    }
}
