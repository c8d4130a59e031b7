package io.github.lanrito.framedblocks.mixin;

import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.extensions.IBlockStateExtension;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Makes every BlockState an IBlockStateExtension, so the casts in the other mixins hold.
 */
@Mixin(BlockState.class)
public class MixinBlockState implements IBlockStateExtension
{
}
