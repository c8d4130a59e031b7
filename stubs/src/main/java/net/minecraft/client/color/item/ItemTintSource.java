// Stand-in for Minecraft (not the real Minecraft): an item model tint.
package net.minecraft.client.color.item;

public interface ItemTintSource {
}
