// Stand-in for Minecraft (not the real Minecraft): the fluid in a block position.
package net.minecraft.world.level.material;

public class FluidState {
}
