// Stand-in for Fabric API (not the real Fabric API): keeps the key mappings mods add.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private static final List<KeyMapping> MODDED = new ArrayList<>();

    private KeyMappingHelper() {
    }

    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        for (KeyMapping existing : MODDED) {
            if (existing.getName().equals(keyMapping.getName())) {
                throw new IllegalArgumentException("Attempted to register a key mapping twice: " + keyMapping.getName());
            }
        }
        MODDED.add(keyMapping);
        return keyMapping;
    }

    /**
     * Fabric API's helper offers no such method; only this stub lists the mappings it registered.
     */
    public static List<KeyMapping> getModdedKeyMappings() {
        return List.copyOf(MODDED);
    }
}
