// Stand-in for Forge (not the real Forge): renderer events; RegisterRenderers is posted on its BUS when the client builds its renderers.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

public class EntityRenderersEvent {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public static final EventBus<RegisterRenderers> BUS = new EventBus<>();
    }
}
