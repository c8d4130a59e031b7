package net.neoforged.neoforge.client.textures;

import io.github.lanrito.framedblocks.api.util.ClientUtils;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for parts of NeoForge's FluidSpriteCache that are needed.
 */
public final class FluidSpriteCache {
    private FluidSpriteCache() {
    }

    public static TextureAtlasSprite getSprite(Identifier id) {
        // The id is resolved as a block sprite through ClientUtils.
        return ClientUtils.getBlockSprite(id);
    }
}
