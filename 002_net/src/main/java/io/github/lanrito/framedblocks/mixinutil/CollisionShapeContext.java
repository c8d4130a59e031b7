/*
 * Runs a block state's collision-shape lookup, or any supplied computation, behind a per-thread
 * flag. While one guarded call runs, a nested call on the same thread returns its fallback instead
 * of recursing. Both entry points share the flag, so a computeGuarded body that asks for a
 * collision shape gets fallbackShape.
 */
package io.github.lanrito.framedblocks.mixinutil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class CollisionShapeContext
{
    /**
     * Each thread has its own flag, so an evaluation on one thread never makes another thread see
     * the fallback.
     */
    private static final ThreadLocal<Boolean> REENTRANCY_GUARD = ThreadLocal.withInitial(() -> false);

    private CollisionShapeContext() {}

    public static boolean isEvaluating()
    {
        return REENTRANCY_GUARD.get();
    }

    public static VoxelShape get(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx, VoxelShape fallbackShape)
    {
        if (REENTRANCY_GUARD.get())
        {
            return fallbackShape;
        }

        REENTRANCY_GUARD.set(true);
        try
        {
            return state.getCollisionShape(level, pos, ctx);
        }
        finally
        {
            // Reset in finally so an exception from the lookup does not leave this thread
            // returning fallbacks for good.
            REENTRANCY_GUARD.set(false);
        }
    }

    public static <T> T computeGuarded(ShapeSupplier<T> supplier, T fallback)
    {
        if (REENTRANCY_GUARD.get())
        {
            return fallback;
        }

        REENTRANCY_GUARD.set(true);
        try
        {
            return supplier.get();
        }
        finally
        {
            REENTRANCY_GUARD.set(false);
        }
    }

    @FunctionalInterface
    public interface ShapeSupplier<T>
    {
        T get();
    }
}
