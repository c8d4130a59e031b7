package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/**
 * Accepts render pipeline registrations and ignores them.
 */
public final class RegisterRenderPipelinesEvent {
    /**
     * The pipeline is discarded.
     */
    public void registerPipeline(final RenderPipeline pipeline) {
    }
}
