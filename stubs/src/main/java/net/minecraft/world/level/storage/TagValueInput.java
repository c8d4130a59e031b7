// Stand-in for Minecraft (not the real Minecraft): a ValueInput that reads from a CompoundTag.
package net.minecraft.world.level.storage;

import java.util.List;
import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;

public final class TagValueInput implements ValueInput {
    private final CompoundTag tag;

    private TagValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public static ValueInput create(CompoundTag tag) {
        return new TagValueInput(tag);
    }

    /**
     * Decodes only a compound tag under the key; Minecraft's version parses whatever tag is there
     * and reports failed decodes to its problem reporter.
     */
    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) {
        return tag.getCompound(key).map(codec::decode);
    }

    @Override
    public int getIntOr(String key, int fallback) {
        return tag.getIntOr(key, fallback);
    }

    @Override
    public long getLongOr(String key, long fallback) {
        return tag.getLongOr(key, fallback);
    }

    @Override
    public double getDoubleOr(String key, double fallback) {
        return tag.getDoubleOr(key, fallback);
    }

    @Override
    public String getStringOr(String key, String fallback) {
        return tag.getStringOr(key, fallback);
    }

    @Override
    public Optional<ValueInput> child(String key) {
        return tag.getCompound(key).map(TagValueInput::new);
    }

    @Override
    public Iterable<ValueInput> childrenListOrEmpty(String key) {
        return List.copyOf(tag.getListOrEmpty(key).stream().map(t -> (ValueInput) new TagValueInput(t)).toList());
    }
}
