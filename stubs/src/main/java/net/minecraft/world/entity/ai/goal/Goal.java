// Stand-in for Minecraft (not the real Minecraft): a mob's goal, started when it can be used.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public abstract boolean canUse();
}
