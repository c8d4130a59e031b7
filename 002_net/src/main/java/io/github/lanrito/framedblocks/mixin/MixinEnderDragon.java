/*
 * Lets blocks veto the ender dragon destroying them in checkWalls. The first Boolean unboxed there
 * is combined with the state's canEntityDestroy for the dragon.
 */
package io.github.lanrito.framedblocks.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.extensions.IBlockStateExtension;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(EnderDragon.class)
public class MixinEnderDragon
{
    /**
     * Locals 1, 14 and 15 must be the level, the position being checked and its state at this
     * point of checkWalls; the result only ever narrows the original value, never widens it.
     */
    @ModifyExpressionValue(
            method = "checkWalls(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/phys/AABB;)Z",
            at = @At(
                    value = "INVOKE",
                    target = "Ljava/lang/Boolean;booleanValue()Z",
                    ordinal = 0
            )
    )
    private boolean framedblocks$onCheckMobGriefing(
            boolean original,
            @Local(index = 1) ServerLevel level,
            @Local(index = 14) BlockPos blockPos,
            @Local(index = 15) BlockState state
    )
    {
        EnderDragon self = (EnderDragon) (Object) this;
        return original && ((IBlockStateExtension) state).canEntityDestroy(level, blockPos, self);
    }
}
