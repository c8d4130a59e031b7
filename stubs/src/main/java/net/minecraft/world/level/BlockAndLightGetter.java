// Stand-in for Minecraft (not the real Minecraft): a block getter that also knows light (a type here).
package net.minecraft.world.level;

public interface BlockAndLightGetter extends BlockGetter {
}
