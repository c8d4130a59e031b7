/*
 * Registers an unbaked item model codec in vanilla's ItemModels.ID_MAPPER under the given id.
 */
package net.neoforged.neoforge.client.event;

import com.mojang.serialization.MapCodec;

import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.ItemModels;
import net.minecraft.resources.Identifier;

public final class RegisterItemModelsEvent {
    public void register(final Identifier id, final MapCodec<? extends ItemModel.Unbaked> codec) {
        ItemModels.ID_MAPPER.put(id, codec);
    }
}
