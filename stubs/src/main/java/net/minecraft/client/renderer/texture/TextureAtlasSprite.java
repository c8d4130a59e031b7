// Stand-in for Minecraft (not the real Minecraft): a sprite of a texture atlas, by its texture id (no pixels).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public record TextureAtlasSprite(Identifier name) {
}
