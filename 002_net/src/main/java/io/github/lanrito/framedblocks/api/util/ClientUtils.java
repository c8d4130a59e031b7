/*
 * Gives client code a one-call way to reach sprites through the current client's block atlas.
 */
package io.github.lanrito.framedblocks.api.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;

public final class ClientUtils
{
    /** The sprite of the texture in the block atlas. */
    public static TextureAtlasSprite getBlockSprite(Identifier id)
    {
        // Needs a running client, since it goes through Minecraft.getInstance().
        return Minecraft.getInstance().getTextureAtlas(TextureAtlas.LOCATION_BLOCKS).apply(id);
    }

    private ClientUtils() { }
}
