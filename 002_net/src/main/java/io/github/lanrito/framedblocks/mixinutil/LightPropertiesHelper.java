package io.github.lanrito.framedblocks.mixinutil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.extensions.IBlockStateExtension;

/**
 * Shared helper for comparing block light properties between old and new block states.
 */
public final class LightPropertiesHelper
{
    /**
     * Returns {@code true} if the two block states differ in any light-affecting property.
     * <p>
     * Checks in order:
     * <ol>
     *   <li>Reference equality</li>
     *   <li>{@link BlockState#getLightDampening()} (opacity)</li>
     *   <li>{@link BlockState#useShapeForLightOcclusion()}</li>
     *   <li>{@link IBlockStateExtension#getLightEmission(BlockGetter, BlockPos)} (emission)</li>
     * </ol>
     */
    public static boolean hasDifferentLightProperties(BlockGetter level, BlockPos pos, BlockState oldState, BlockState newState)
    {
        // The same instance cannot differ, so the later lookups are skipped.
        if (newState == oldState)
        {
            return false;
        }
        if (newState.getLightDampening() != oldState.getLightDampening())
        {
            return true;
        }
        // If either state occludes by shape, a difference is reported even when both flags match,
        // because the shapes themselves are not compared.
        if (newState.useShapeForLightOcclusion() || oldState.useShapeForLightOcclusion())
        {
            return true;
        }
        // Only reached when dampening matches and neither state uses shape occlusion. Both
        // emissions are queried at the same pos.
        int newEmission = ((IBlockStateExtension) newState).getLightEmission(level, pos);
        int oldEmission = ((IBlockStateExtension) oldState).getLightEmission(level, pos);
        return newEmission != oldEmission;
    }

    private LightPropertiesHelper() {}
}
