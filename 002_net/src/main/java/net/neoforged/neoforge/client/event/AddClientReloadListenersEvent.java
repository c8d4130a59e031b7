/*
 * Adapts client reload-listener registration to Fabric's resource manager helper for client
 * resources. Each call wraps the given vanilla listener in an anonymous synchronous Fabric
 * listener, which reports the supplied id and forwards every reload to the wrapped listener.
 */
package net.neoforged.neoforge.client.event;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

public final class AddClientReloadListenersEvent {
    public void addListener(final Identifier id, final ResourceManagerReloadListener listener) {
        // Registration takes effect as soon as this method runs. Nothing is queued on the event
        // object itself.
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
            @Override
            public Identifier getFabricId() {
                // The captured id is the key Fabric uses to identify this listener.
                return id;
            }

            @Override
            public void onResourceManagerReload(ResourceManager resourceManager) {
                listener.onResourceManagerReload(resourceManager);
            }
        });
    }
}
