// Stand-in for Minecraft (not the real Minecraft): a registry of values by id; register() fills it.
package net.minecraft.core;

import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    Identifier getKey(T value);

    T getValue(Identifier id);

    boolean containsKey(Identifier id);

    Set<Identifier> keySet();

    /** Puts the value under the key; a taken id throws, as the game's frozen-id check does. */
    T add(ResourceKey<T> key, T value);

    default Stream<T> stream() {
        return keySet().stream().map(this::getValue);
    }

    @SuppressWarnings("unchecked")
    static <V, T extends V> T register(Registry<V> registry, ResourceKey<? extends V> key, T value) {
        registry.add((ResourceKey<V>) key, value);
        return value;
    }

    static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        return register(registry, ResourceKey.create(registry.key(), id), value);
    }

    static <V, T extends V> T register(Registry<V> registry, String id, T value) {
        return register(registry, Identifier.parse(id), value);
    }
}
