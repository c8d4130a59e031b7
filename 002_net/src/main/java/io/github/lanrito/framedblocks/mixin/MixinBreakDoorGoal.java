/*
 * Adds a per-block check to a mob's decision to break a door. The first Boolean unboxed in
 * BreakDoorGoal.canUse is combined with the door state's canEntityDestroy for the goal's mob.
 */
package io.github.lanrito.framedblocks.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.BreakDoorGoal;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.extensions.IBlockStateExtension;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(BreakDoorGoal.class)
public class MixinBreakDoorGoal
{
    @ModifyExpressionValue(
            method = "canUse()Z",
            at = @At(
                    value = "INVOKE",
                    target = "Ljava/lang/Boolean;booleanValue()Z",
                    ordinal = 0
            )
    )
    private boolean framedblocks$onCheckGriefing(boolean original)
    {
        BreakDoorGoal self = (BreakDoorGoal) (Object) this;
        BlockPos doorPos = ((AccessorDoorInteractGoal) self).getDoorPos();
        Mob mob = ((AccessorDoorInteractGoal) self).getMob();

        // With no door position or no mob there is nothing to query, so the original value passes
        // through unchanged.
        if (doorPos == null || mob == null)
        {
            return original;
        }

        BlockState state = mob.level().getBlockState(doorPos);
        // The result can only narrow: a false original stays false, and a true one becomes false
        // when the block refuses this mob.
        return original && ((IBlockStateExtension) state).canEntityDestroy(mob.level(), doorPos, mob);
    }
}
