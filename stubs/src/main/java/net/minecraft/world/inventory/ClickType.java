// Stand-in for Minecraft (not the real Minecraft): how a menu slot is clicked (a plain click only).
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP
}
