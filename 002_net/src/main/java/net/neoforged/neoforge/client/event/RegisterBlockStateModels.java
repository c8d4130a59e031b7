/*
 * Forwards block-state model definition codecs to the static CustomBlockModelDefinitionRegistry
 * under the given id.
 */
package net.neoforged.neoforge.client.event;

import com.mojang.serialization.MapCodec;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.model.block.CustomBlockModelDefinition;
import net.neoforged.neoforge.client.model.block.CustomBlockModelDefinitionRegistry;

public final class RegisterBlockStateModels {
    public void registerDefinition(final Identifier id, final MapCodec<?> codec) {
        // The cast is unchecked, so a codec of another type is accepted here and any mismatch
        // appears only where its output is used as a CustomBlockModelDefinition.
        @SuppressWarnings("unchecked")
        var customCodec = (MapCodec<? extends CustomBlockModelDefinition>) codec;
        CustomBlockModelDefinitionRegistry.register(id, customCodec);
    }
}
