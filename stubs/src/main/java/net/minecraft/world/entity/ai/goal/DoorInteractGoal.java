// Stand-in for Minecraft (not the real Minecraft): a goal about the door a mob runs into (here: the block at its feet).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;

public abstract class DoorInteractGoal extends Goal {
    protected Mob mob;
    protected BlockPos doorPos = BlockPos.ZERO;
    protected boolean hasDoor;

    public DoorInteractGoal(Mob mob) {
        this.mob = mob;
    }

    @Override
    public boolean canUse() {
        doorPos = mob.blockPosition();
        hasDoor = !mob.level().getBlockState(doorPos).isAir();
        return hasDoor;
    }
}
