/*
 * Registers a conditional item model property codec by adding it to vanilla's
 * ConditionalItemModelProperties.ID_MAPPER under the given id, so the codec can later be looked up
 * by that id.
 */
package net.neoforged.neoforge.client.event;

import com.mojang.serialization.MapCodec;

import net.minecraft.client.renderer.item.properties.conditional.ConditionalItemModelProperties;
import net.minecraft.client.renderer.item.properties.conditional.ConditionalItemModelProperty;
import net.minecraft.resources.Identifier;

public final class RegisterConditionalItemModelPropertyEvent {
    public void register(final Identifier id, final MapCodec<? extends ConditionalItemModelProperty> codec) {
        ConditionalItemModelProperties.ID_MAPPER.put(id, codec);
    }
}
