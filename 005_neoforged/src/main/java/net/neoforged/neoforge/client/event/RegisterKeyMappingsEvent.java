package net.neoforged.neoforge.client.event;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

/**
 * Minimal key mapping registration event. Each mapping is registered directly
 * through Fabric's per-key helper; categories are ignored.
 */
public final class RegisterKeyMappingsEvent {
    public void register(final KeyMapping keyMapping) {
        KeyMappingHelper.registerKeyMapping(keyMapping);
    }

    /**
     * The category is accepted and discarded; each mapping keeps the category it was constructed
     * with.
     */
    public void registerCategory(final Object ignored) {
    }
}
