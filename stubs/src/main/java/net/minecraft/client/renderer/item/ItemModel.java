// Stand-in for Minecraft (not the real Minecraft): an item model.
package net.minecraft.client.renderer.item;

public interface ItemModel {
    interface Unbaked {
    }
}
