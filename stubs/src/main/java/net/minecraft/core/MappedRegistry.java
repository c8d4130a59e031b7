// Stand-in for Minecraft (not the real Minecraft): a registry kept in an insertion-ordered map.
package net.minecraft.core;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public Identifier getKey(T value) {
        return byValue.get(value);
    }

    @Override
    public T getValue(Identifier id) {
        return byId.get(id);
    }

    @Override
    public boolean containsKey(Identifier id) {
        return byId.containsKey(id);
    }

    @Override
    public Set<Identifier> keySet() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public T add(ResourceKey<T> key, T value) {
        // Only a taken id throws here; the game also throws for a value already registered and for
        // a frozen registry, whereas here re-adding a value moves getKey to its newest id.
        if (byId.containsKey(key.identifier())) {
            throw new IllegalStateException("Adding duplicate key '" + key + "' to registry");
        }
        byId.put(key.identifier(), value);
        byValue.put(value, key.identifier());
        return value;
    }

    @Override
    public Set<T> getTagValues(TagKey<T> tag) {
        return tags.getOrDefault(tag, Set.of());
    }

    @Override
    public void bindTags(Map<TagKey<T>, ? extends Collection<T>> tags) {
        this.tags.clear();
        tags.forEach((tag, values) -> this.tags.put(tag, Collections.unmodifiableSet(new HashSet<>(values))));
    }

    @Override
    public Iterator<T> iterator() {
        return List.copyOf(byId.values()).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.identifier() + "]";
    }
}
