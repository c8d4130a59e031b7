// Stand-in for Minecraft (not the real Minecraft): a registry of values by id; register() fills it.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    Identifier getKey(T value);

    T getValue(Identifier id);

    boolean containsKey(Identifier id);

    Set<Identifier> keySet();

    /** Puts the value under the key; a taken id throws, as the game's frozen-id check does. */
    T add(ResourceKey<T> key, T value);

    /** The values the data packs bound to the tag (none when no pack names it). */
    Set<T> getTagValues(TagKey<T> tag);

    /** What a data (re)load does: the tags are replaced with these. */
    void bindTags(Map<TagKey<T>, ? extends Collection<T>> tags);

    /** The entry under the key; a missing one throws, as the game's lookup does. */
    default Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        T value = getValue(key.identifier());
        if (value == null) {
            throw new IllegalStateException("Missing element " + key);
        }
        return new Holder.Reference<>(key, value);
    }

    default Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(getValue(id)).map(value -> new Holder.Reference<>(ResourceKey.create(key(), id), value));
    }

    /** Writes a value as its id string and reads an id string back to the value. */
    default Codec<T> byNameCodec() {
        return new Codec<>() {
            @Override
            public <O> DataResult<O> encodeStart(DynamicOps<O> ops, T input) {
                Identifier id = getKey(input);
                return id == null ? DataResult.error(() -> "Unknown registry element in " + key() + ": " + input) : DataResult.success(ops.createString(id.toString()));
            }

            @Override
            public <O> DataResult<T> parse(DynamicOps<O> ops, O input) {
                return ops.getStringValue(input).flatMap(name -> {
                    Identifier id = Identifier.tryParse(name);
                    T value = id == null ? null : getValue(id);
                    return value == null ? DataResult.error(() -> "Unknown registry key in " + key() + ": " + name) : DataResult.success(value);
                });
            }
        };
    }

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
