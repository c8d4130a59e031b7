// Stand-in for Minecraft (not the real Minecraft): a source of sprites for an atlas.
package net.minecraft.client.renderer.texture.atlas;

public interface SpriteSource {
}
