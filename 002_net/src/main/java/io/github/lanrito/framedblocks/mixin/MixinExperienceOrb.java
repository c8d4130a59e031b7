/*
 * Gives experience orbs position-aware friction on framed blocks by wrapping the Block.getFriction
 * call in tick.
 */
package io.github.lanrito.framedblocks.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import io.github.lanrito.framedblocks.api.block.IFramedBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.extensions.IBlockStateExtension;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ExperienceOrb.class)
public class MixinExperienceOrb
{
    @WrapOperation(
            method = "tick()V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/Block;getFriction()F"
            )
    )
    private float framedblocks$wrapFriction(Block block, Operation<Float> original)
    {
        // Only IFramedBlock instances take the detour; any other block keeps its plain
        // Block.getFriction through the original operation.
        if (block instanceof IFramedBlock)
        {
            ExperienceOrb self = (ExperienceOrb) (Object) this;
            // The wrapped call carries no position, so the orb's own block-below lookup is
            // repeated to find the state whose friction is queried with level, position and orb.
            BlockPos pos = self.getBlockPosBelowThatAffectsMyMovement();
            BlockState state = self.level().getBlockState(pos);
            return ((IBlockStateExtension) state).getFriction(self.level(), pos, self);
        }
        return original.call(block);
    }
}
