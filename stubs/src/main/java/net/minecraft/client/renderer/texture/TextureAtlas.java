// Stand-in for Minecraft (not the real Minecraft): a texture atlas: here only the block atlas's id (its sprites come from Minecraft.getTextureAtlas).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public class TextureAtlas {
    public static final Identifier LOCATION_BLOCKS = Identifier.withDefaultNamespace("textures/atlas/blocks.png");
}
