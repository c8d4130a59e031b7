package net.neoforged.neoforge.client.event;

import com.mojang.serialization.MapCodec;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.resources.Identifier;

/**
 * Minimal color event namespace mapping NeoForge item tint registration to
 * Vanilla's item tint source registry.
 */
public abstract class RegisterColorHandlersEvent {
    public static final class ItemTintSources extends RegisterColorHandlersEvent {
        /**
         * Writes straight into vanilla's global ID mapper at call time; a reused id follows that
         * mapper's own put behavior.
         */
        public void register(final Identifier id, final MapCodec<? extends ItemTintSource> mapCodec) {
            net.minecraft.client.color.item.ItemTintSources.ID_MAPPER.put(id, mapCodec);
        }
    }
}
