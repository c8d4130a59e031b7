// Stand-in for Fabric API (not the real Fabric API): the mods' reload listeners per pack type.
package net.fabricmc.fabric.api.resource;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;

public final class ResourceManagerHelper {
    private static final Map<PackType, ResourceManagerHelper> HELPERS = new EnumMap<>(PackType.class);
    private final Map<Identifier, IdentifiableResourceReloadListener> listeners = new LinkedHashMap<>();

    private ResourceManagerHelper() {
    }

    public static ResourceManagerHelper get(PackType type) {
        return HELPERS.computeIfAbsent(type, t -> new ResourceManagerHelper());
    }

    public boolean registerReloadListener(IdentifiableResourceReloadListener listener) {
        return listeners.putIfAbsent(listener.getFabricId(), listener) == null;
    }

    /** What the game does when it (re)loads this pack type: every listener reloads in order. */
    public void reload(ResourceManager manager) {
        for (IdentifiableResourceReloadListener listener : List.copyOf(listeners.values())) {
            listener.reload(manager);
        }
    }
}
