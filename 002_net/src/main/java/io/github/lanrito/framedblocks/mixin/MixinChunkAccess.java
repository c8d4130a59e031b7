/*
 * Replaces chunk block-light source scanning so that states whose emission depends on their
 * position are found.
 */
package io.github.lanrito.framedblocks.mixin;

import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.neoforged.neoforge.common.extensions.IBlockStateExtension;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChunkAccess.class)
public class MixinChunkAccess
{
    @Inject(method = "findBlockLightSources(Ljava/util/function/BiConsumer;)V", at = @At("HEAD"), cancellable = true)
    private void framedblocks$findBlockLightSources(BiConsumer<BlockPos, BlockState> consumer, CallbackInfo ci)
    {
        ChunkAccess self = (ChunkAccess) (Object) this;

        // The coarse filter admits states with dynamic emission even when their static emission is
        // 0, so they still reach the position check below.
        Predicate<BlockState> coarse = state -> ((IBlockStateExtension) state).hasDynamicLightEmission() || state.getLightEmission() != 0;
        self.findBlocks(coarse, (pos, state) ->
        {
            // Each candidate is reported only if its emission at this position in this chunk is
            // nonzero.
            if (((IBlockStateExtension) state).getLightEmission(self, pos) != 0)
            {
                consumer.accept(pos, state);
            }
        });

        // Cancelling skips the vanilla body, which would otherwise scan the chunk again and hand
        // sources to the consumer a second time.
        ci.cancel();
    }
}
