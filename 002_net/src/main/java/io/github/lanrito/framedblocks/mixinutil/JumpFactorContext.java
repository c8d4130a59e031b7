/*
 * Reads a block's jump factor, or runs a supplied computation, behind a per-thread flag that get
 * and computeGuarded share. While one guarded call runs, any nested call on that thread returns
 * the fallback it was given instead of evaluating.
 */
package io.github.lanrito.framedblocks.mixinutil;

import net.minecraft.world.level.block.state.BlockState;

public final class JumpFactorContext
{
    private static final ThreadLocal<Boolean> REENTRANCY_GUARD = ThreadLocal.withInitial(() -> false);

    private JumpFactorContext() {}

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
            return state.getBlock().getJumpFactor();
        }
        finally
        {
            // Setting false, rather than saving the old value, is enough because the body is only
            // entered when the flag was false.
            REENTRANCY_GUARD.set(false);
        }
    }

    public static <T> T computeGuarded(JumpSupplier<T> supplier, T fallback)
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
    public interface JumpSupplier<T>
    {
        T get();
    }
}
