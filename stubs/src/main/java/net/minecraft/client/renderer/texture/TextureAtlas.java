// Stand-in for Minecraft (not the real Minecraft): a texture atlas: one sprite per texture id, made when first asked for (no pixels).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureAtlas {
    public static final Identifier LOCATION_BLOCKS = Identifier.withDefaultNamespace("textures/atlas/blocks.png");
    private final Map<Identifier, TextureAtlasSprite> sprites = new HashMap<>();

    public TextureAtlasSprite getSprite(Identifier id) {
        return sprites.computeIfAbsent(id, TextureAtlasSprite::new);
    }
}
