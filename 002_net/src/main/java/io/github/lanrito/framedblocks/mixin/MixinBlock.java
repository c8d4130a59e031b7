/*
 * Overrides Block.getFriction while a LeashFrictionContext is set for a state of this same block,
 * returning that state's position-aware friction instead of the plain per-block value.
 */
package io.github.lanrito.framedblocks.mixin;

import io.github.lanrito.framedblocks.mixinutil.LeashFrictionContext;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.extensions.IBlockExtension;
import net.neoforged.neoforge.common.extensions.IBlockStateExtension;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Block.class)
public class MixinBlock implements IBlockExtension
{
    @Inject(method = "getFriction()F", at = @At("HEAD"), cancellable = true)
    private void framedblocks$onGetFriction(CallbackInfoReturnable<Float> cir)
    {
        // While a nested evaluation is running, the injection steps aside so the vanilla
        // getFriction runs, which stops the state lookup below from recursing back into this
        // method.
        if (LeashFrictionContext.isEvaluating())
        {
            return;
        }

        LeashFrictionContext.Context ctx = LeashFrictionContext.get();
        if (ctx != null)
        {
            BlockState state = ctx.state();
            // The identity check leaves calls on other blocks untouched even while a context is
            // set.
            if (state.getBlock() == (Object) this)
            {
                LeashFrictionContext.setEvaluating(true);
                try
                {
                    //noinspection ConstantConditions
                    cir.setReturnValue(((IBlockStateExtension) state).getFriction(ctx.entity().level(), ctx.pos(), ctx.entity()));
                }
                finally
                {
                    // Resetting in finally means an exception from the state lookup cannot leave
                    // later calls stuck on the vanilla path.
                    LeashFrictionContext.setEvaluating(false);
                }
            }
        }
    }
}
