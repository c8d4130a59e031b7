/*
 * Pairs a player renderer with the render state it is drawing. Typing the state as S lets
 * getRenderState return the caller's state subclass without a cast. The class is abstract, so
 * instances are created through Pre, which only forwards both values.
 */
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

/**
 * Minimal player render event for Mythos's Fabric bridge.
 */
public abstract class RenderPlayerEvent<S extends AvatarRenderState> {
    /**
     * The wildcard lets any parameterization of AvatarRenderer be stored, independent of S.
     */
    private final AvatarRenderer<?> renderer;
    private final S renderState;

    protected RenderPlayerEvent(final AvatarRenderer<?> renderer, final S renderState) {
        this.renderer = renderer;
        this.renderState = renderState;
    }

    public AvatarRenderer<?> getRenderer() {
        return this.renderer;
    }

    public S getRenderState() {
        return this.renderState;
    }

    public static final class Pre<S extends AvatarRenderState> extends RenderPlayerEvent<S> {
        public Pre(final AvatarRenderer<?> renderer, final S renderState) {
            super(renderer, renderState);
        }
    }
}
