// Stand-in for Minecraft (not the real Minecraft): a yes/no property an item model can switch on.
package net.minecraft.client.renderer.item.properties.conditional;

public interface ConditionalItemModelProperty {
}
