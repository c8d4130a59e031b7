// Stand-in for Minecraft (not the real Minecraft): where a block entity reads its saved data from.
package net.minecraft.world.level.storage;

import java.util.Optional;

import com.mojang.serialization.Codec;

public interface ValueInput {
    <T> Optional<T> read(String key, Codec<T> codec);

    int getIntOr(String key, int fallback);

    long getLongOr(String key, long fallback);

    double getDoubleOr(String key, double fallback);

    String getStringOr(String key, String fallback);

    Optional<ValueInput> child(String key);

    Iterable<ValueInput> childrenListOrEmpty(String key);
}
