// Stand-in for Minecraft (not the real Minecraft): a named-value tag: numbers, strings, nested tags and lists of tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;

public class CompoundTag {
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        @Override
        public CompoundTag encode(CompoundTag value) {
            return value;
        }

        @Override
        public CompoundTag decode(CompoundTag tag) {
            return tag;
        }
    };
    /**
     * Holds plain Java values (boxed numbers, strings, tags and lists) rather than Minecraft's Tag
     * objects.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, CompoundTag tag) {
        values.put(key, tag);
    }

    public void put(String key, List<CompoundTag> list) {
        values.put(key, List.copyOf(list));
    }

    public int getIntOr(String key, int fallback) {
        return values.get(key) instanceof Number n ? n.intValue() : fallback;
    }

    public long getLongOr(String key, long fallback) {
        return values.get(key) instanceof Number n ? n.longValue() : fallback;
    }

    public double getDoubleOr(String key, double fallback) {
        return values.get(key) instanceof Number n ? n.doubleValue() : fallback;
    }

    public String getStringOr(String key, String fallback) {
        return values.get(key) instanceof String s ? s : fallback;
    }

    public Optional<CompoundTag> getCompound(String key) {
        return values.get(key) instanceof CompoundTag t ? Optional.of(t) : Optional.empty();
    }

    @SuppressWarnings("unchecked")
    public List<CompoundTag> getListOrEmpty(String key) {
        return values.get(key) instanceof List<?> l ? (List<CompoundTag>) l : List.of();
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public String toString() {
        // Prints the Java map form, such as {Most=1}, not Minecraft's SNBT text.
        return values.toString();
    }
}
