/*
 * Caches one translucent outline render type per handle texture for the bezier editing overlay,
 * building each lazily on first request. The flush method then ends the batch of every known
 * handle billboard type, along with a shared translucent line type for edit cues.
 */
package dev.samp.sampcoasters.client.track;

import com.zurrtum.create.client.catnip.render.PonderRenderTypes;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

@Environment(EnvType.CLIENT)
public final class BezierHandleOverlayRenderTypes {
    /**
     * Keyed by texture, so repeated requests for a texture return the same RenderType instance.
     * The flush calls below then name the same type that drawing used.
     */
    private static final Map<Identifier, RenderType> TANGENT_HANDLE_BILLBOARDS =
            new HashMap<>();

    /** Translucent lines used for bezier edit cues. */
    public static final RenderType SEE_THROUGH_LINES = RenderTypes.linesTranslucent();

    private BezierHandleOverlayRenderTypes() {}

    public static RenderType tangentHandleBillboard(Identifier texture) {
        // Built only on the first request for a texture and reused after that.
        return TANGENT_HANDLE_BILLBOARDS.computeIfAbsent(texture,
                tex -> PonderRenderTypes.outlineTranslucent(tex, false));
    }

    /** Flushes every bezier handle billboard {@link RenderType}. */
    public static void endTangentHandleBillboardBatches(MultiBufferSource.BufferSource bufferSource) {
        // Flushes five handle families (tangent, arm, lift, tilt, endpoint), each in default,
        // hover and dragging states, fifteen textures in all. A type not yet requested is created
        // here just to be flushed. A billboard drawn with any other texture is not ended by this
        // method.
        bufferSource.endBatch(tangentHandleBillboard(
                BezierHandleTangentTextures.DEFAULT));
        bufferSource.endBatch(tangentHandleBillboard(
                BezierHandleTangentTextures.HOVER));
        bufferSource.endBatch(tangentHandleBillboard(
                BezierHandleTangentTextures.DRAGGING));
        bufferSource.endBatch(tangentHandleBillboard(
                BezierHandleArmTextures.DEFAULT));
        bufferSource.endBatch(tangentHandleBillboard(
                BezierHandleArmTextures.HOVER));
        bufferSource.endBatch(tangentHandleBillboard(
                BezierHandleArmTextures.DRAGGING));
        bufferSource.endBatch(tangentHandleBillboard(
                BezierHandleLiftTextures.DEFAULT));
        bufferSource.endBatch(tangentHandleBillboard(
                BezierHandleLiftTextures.HOVER));
        bufferSource.endBatch(tangentHandleBillboard(
                BezierHandleLiftTextures.DRAGGING));
        bufferSource.endBatch(tangentHandleBillboard(
                BezierHandleTiltTextures.DEFAULT));
        bufferSource.endBatch(tangentHandleBillboard(
                BezierHandleTiltTextures.HOVER));
        bufferSource.endBatch(tangentHandleBillboard(
                BezierHandleTiltTextures.DRAGGING));
        bufferSource.endBatch(tangentHandleBillboard(EndpointHandleTextures.DEFAULT));
        bufferSource.endBatch(tangentHandleBillboard(EndpointHandleTextures.HOVER));
        bufferSource.endBatch(tangentHandleBillboard(EndpointHandleTextures.DRAGGING));
    }
}
