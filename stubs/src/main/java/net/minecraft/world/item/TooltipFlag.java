// Stand-in for Minecraft (not the real Minecraft): the tooltip mode (normal or advanced) handed to tooltip builders.
package net.minecraft.world.item;

public interface TooltipFlag {
}
