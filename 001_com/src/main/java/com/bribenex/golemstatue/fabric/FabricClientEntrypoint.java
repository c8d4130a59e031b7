/*
 * At client initialization, builds new renderer and special-model registration event objects and
 * hands each to the matching ClientModEvents method, block entity renderers first.
 */
package com.bribenex.golemstatue.fabric;

import com.bribenex.golemstatue.client.ClientModEvents;

import net.fabricmc.api.ClientModInitializer;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterSpecialModelRendererEvent;

public final class FabricClientEntrypoint implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientModEvents.registerBlockEntityRenderers(new EntityRenderersEvent.RegisterRenderers());
        ClientModEvents.registerSpecialModelRenderers(new RegisterSpecialModelRendererEvent());
    }
}
