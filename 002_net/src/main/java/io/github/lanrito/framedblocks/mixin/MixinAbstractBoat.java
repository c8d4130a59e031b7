/*
 * Makes boat ground friction position-aware for framed blocks. The Block.getFriction call inside
 * getGroundFriction is wrapped, and when the block is an IFramedBlock, the state at the sampled
 * position supplies its friction through NeoForge's overload that takes level, position and
 * entity.
 */
package io.github.lanrito.framedblocks.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import io.github.lanrito.framedblocks.api.block.IFramedBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.extensions.IBlockStateExtension;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(AbstractBoat.class)
public class MixinAbstractBoat
{
    /**
     * The wrapper receives only the Block, so the position is taken from local slot 12 of
     * getGroundFriction; that slot must hold the sampled BlockPos at the call site.
     */
    @WrapOperation(
            method = "getGroundFriction()F",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/Block;getFriction()F"
            )
    )
    private float framedblocks$wrapFriction(Block block, Operation<Float> original, @Local(index = 12) BlockPos pos)
    {
        if (block instanceof IFramedBlock)
        {
            AbstractBoat self = (AbstractBoat) (Object) this;
            BlockState state = self.level().getBlockState(pos);
            return ((IBlockStateExtension) state).getFriction(self.level(), pos, self);
        }
        return original.call(block);
    }
}
