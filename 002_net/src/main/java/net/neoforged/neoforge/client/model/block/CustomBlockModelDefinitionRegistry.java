/*
 * Keeps a process-wide static map from identifier to custom block model definition codec. register
 * fills it and get reads it back.
 */
package net.neoforged.neoforge.client.model.block;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.Identifier;

public final class CustomBlockModelDefinitionRegistry {
    private static final Map<Identifier, MapCodec<? extends CustomBlockModelDefinition>> REGISTRY = new HashMap<>();

    private CustomBlockModelDefinitionRegistry() {
    }

    /**
     * A null id or codec throws NullPointerException naming the argument. A repeated id silently
     * replaces the earlier codec.
     */
    public static void register(final Identifier id, final MapCodec<? extends CustomBlockModelDefinition> codec) {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(codec, "codec");
        REGISTRY.put(id, codec);
    }

    /**
     * Returns null for an id that was never registered.
     */
    public static MapCodec<? extends CustomBlockModelDefinition> get(final Identifier id) {
        return REGISTRY.get(id);
    }
}
