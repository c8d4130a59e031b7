package net.neoforged.neoforge.event;

import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Event used to add server reload listeners.
 *
 * Each listener is registered with Fabric for server data, so every data reload calls it.
 */
public final class AddServerReloadListenersEvent {
    public void addListener(final Identifier id, final PreparableReloadListener listener) {
        ResourceManagerHelper.get(PackType.SERVER_DATA).registerReloadListener(new IdentifiableResourceReloadListener() {
            @Override
            public Identifier getFabricId() {
                return id;
            }

            @Override
            public void reload(final ResourceManager resourceManager) {
                listener.reload(resourceManager);
            }
        });
    }
}
