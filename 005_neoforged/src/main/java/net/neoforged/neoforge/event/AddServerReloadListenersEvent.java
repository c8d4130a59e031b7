package net.neoforged.neoforge.event;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.PreparableReloadListener;

/**
 * Event used to add server reload listeners.
 *
 * This is a no-op compatibility event; added listeners are ignored.
 */
public final class AddServerReloadListenersEvent {
    /**
     * Listeners passed here are dropped, so they never run on data reload.
     */
    public void addListener(final Identifier id, final PreparableReloadListener listener) {
    }
}
