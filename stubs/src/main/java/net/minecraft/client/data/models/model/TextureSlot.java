// Stand-in for Minecraft (not the real Minecraft): a named texture slot of a model template.
package net.minecraft.client.data.models.model;

public record TextureSlot(String id) {
    public static TextureSlot create(String id) {
        return new TextureSlot(id);
    }
}
