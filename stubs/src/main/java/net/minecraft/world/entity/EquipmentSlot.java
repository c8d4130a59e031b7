// Stand-in for Minecraft (not the real Minecraft): the slots a living entity holds or wears items in.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET
}
