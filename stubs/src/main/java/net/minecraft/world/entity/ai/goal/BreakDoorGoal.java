// Stand-in for Minecraft (not the real Minecraft): a zombie's goal of breaking the door in its way, when mobs may grief.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.gamerules.GameRules;

public class BreakDoorGoal extends DoorInteractGoal {
    public BreakDoorGoal(Mob mob) {
        super(mob);
    }

    @Override
    public boolean canUse() {
        if (!super.canUse()) {
            return false;
        }
        return ((ServerLevel) mob.level()).getGameRules().get(GameRules.MOB_GRIEFING);
    }
}
