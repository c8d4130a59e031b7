// Stand-in for Minecraft (not the real Minecraft): a mob's goal of removing blocks (its remover only).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RemoveBlockGoal {
    private final Mob removerMob;

    public RemoveBlockGoal(Mob removerMob) {
        this.removerMob = removerMob;
    }
}
