/*
 * Reads a block's speed factor, or runs a supplied computation, behind a per-thread flag. A nested
 * call on the same thread, made while one is running, returns its fallback. The flag belongs to
 * this class alone, so a speed evaluation does not block jump-factor or collision lookups.
 */
package io.github.lanrito.framedblocks.mixinutil;

import net.minecraft.world.level.block.state.BlockState;

public final class SpeedFactorContext
{
    private static final ThreadLocal<Boolean> REENTRANCY_GUARD = ThreadLocal.withInitial(() -> false);

    private SpeedFactorContext() {}

    public static boolean isEvaluating()
    {
        return REENTRANCY_GUARD.get();
    }

    public static float get(BlockState state, float fallback)
    {
        if (REENTRANCY_GUARD.get())
        {
            return fallback;
        }

        REENTRANCY_GUARD.set(true);
        try
        {
            return state.getBlock().getSpeedFactor();
        }
        finally
        {
            // Reset even when the lookup throws.
            REENTRANCY_GUARD.set(false);
        }
    }

    public static <T> T computeGuarded(SpeedSupplier<T> supplier, T fallback)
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
    public interface SpeedSupplier<T>
    {
        T get();
    }
}
