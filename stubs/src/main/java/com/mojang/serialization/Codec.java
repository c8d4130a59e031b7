// Stand-in for DataFixerUpper (not the real DataFixerUpper): a codec that saves a value as a tag and reads it back.
package com.mojang.serialization;

import net.minecraft.nbt.CompoundTag;

public interface Codec<A> {
    CompoundTag encode(A value);

    A decode(CompoundTag tag);
}
