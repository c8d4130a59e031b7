// Stand-in for DataFixerUpper (not the real DataFixerUpper): a codec that saves a value as a tag and reads it back, or parses it from JSON.
package com.mojang.serialization;

import net.minecraft.nbt.CompoundTag;

public interface Codec<A> {
    CompoundTag encode(A value);

    A decode(CompoundTag tag);

    /** Reads the value from data in the format the ops know; only the codecs made here know how. */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return DataResult.error(() -> "This codec cannot parse " + input);
    }
}
