// Stand-in for Minecraft (not the real Minecraft): a status effect type.
package net.minecraft.world.effect;

public class MobEffect {
}
