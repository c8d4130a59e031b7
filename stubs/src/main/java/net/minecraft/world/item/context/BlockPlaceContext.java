// Stand-in for Minecraft (not the real Minecraft): where and by whom a block item is placed (a type here).
package net.minecraft.world.item.context;

public class BlockPlaceContext {
}
