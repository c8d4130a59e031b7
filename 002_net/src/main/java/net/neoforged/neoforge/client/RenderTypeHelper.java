/*
 * Maps a chunk section layer to the render type used when block-shaped content is drawn as an
 * entity: the cutout and solid layers both use the cutout block sheet, and translucent uses the
 * translucent block-item sheet.
 */
package net.neoforged.neoforge.client;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.rendertype.RenderType;

/**
 * Maps chunk section layers to Minecraft's {@link Sheets} render types.
 */
public final class RenderTypeHelper {
    private RenderTypeHelper() {
    }

    public static RenderType getEntityRenderType(final ChunkSectionLayer layer) {
        // There is no default branch, so a new layer constant needs its own case here, and a null
        // layer throws NullPointerException.
        return switch (layer) {
            case CUTOUT -> Sheets.cutoutBlockSheet();
            case TRANSLUCENT -> Sheets.translucentBlockItemSheet();
            case SOLID -> Sheets.cutoutBlockSheet();
        };
    }
}
