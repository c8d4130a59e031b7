/*
 * Registers sprite source codecs in SpriteSources.ID_MAPPER, a mapper reached by reflection once,
 * when this class initializes. If the lookup fails, the mapper stays null and every register call
 * throws IllegalStateException instead of registering.
 */
package net.neoforged.neoforge.client.event;

import com.mojang.serialization.MapCodec;

import java.lang.reflect.Field;

import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ExtraCodecs;

public final class RegisterSpriteSourcesEvent {
    /**
     * Resolved a single time in the static initializer and never retried, so a failed lookup lasts
     * for the life of the class.
     */
    private static final ExtraCodecs.LateBoundIdMapper<Identifier, MapCodec<? extends SpriteSource>> ID_MAPPER = findIdMapper();

    public void register(final Identifier id, final MapCodec<? extends SpriteSource> codec) {
        if (ID_MAPPER == null) {
            throw new IllegalStateException("Sprite source id mapper not available");
        }
        ID_MAPPER.put(id, codec);
    }

    // Reads SpriteSources.ID_MAPPER reflectively; returns null if it cannot be accessed
    private static ExtraCodecs.LateBoundIdMapper<Identifier, MapCodec<? extends SpriteSource>> findIdMapper() {
        try {
            // Class.forName with one argument also initializes SpriteSources, so its static
            // ID_MAPPER is populated before it is read.
            Field field = Class.forName("net.minecraft.client.renderer.texture.atlas.SpriteSources").getDeclaredField("ID_MAPPER");
            // Needed because the field may not be public. get(null) works because the field is
            // static.
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            var mapper = (ExtraCodecs.LateBoundIdMapper<Identifier, MapCodec<? extends SpriteSource>>) field.get(null);
            return mapper;
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }
}
