/*
 * Queries a block state's weak or direct redstone signal, or runs a supplied computation, behind
 * one per-thread flag that all three entry points share. While any of them runs, a nested call on
 * the same thread returns the fallback it was given. For example, a getSignal made from inside
 * getDirectSignal returns fallbackSignal at once, so recursion between blocks stops after one
 * level.
 */
package io.github.lanrito.framedblocks.mixinutil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public final class RedstoneSignalContext
{
    private static final ThreadLocal<Boolean> REENTRANCY_GUARD = ThreadLocal.withInitial(() -> false);

    private RedstoneSignalContext() {}

    public static boolean isEvaluating()
    {
        return REENTRANCY_GUARD.get();
    }

    /**
     * The fallback is returned unchanged, so a caller that passes 0 reads a recursive query as no
     * power.
     */
    public static int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction side, int fallbackSignal)
    {
        if (REENTRANCY_GUARD.get())
        {
            return fallbackSignal;
        }

        REENTRANCY_GUARD.set(true);
        try
        {
            return state.getSignal(level, pos, side);
        }
        finally
        {
            REENTRANCY_GUARD.set(false);
        }
    }

    public static int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction side, int fallbackSignal)
    {
        if (REENTRANCY_GUARD.get())
        {
            return fallbackSignal;
        }

        REENTRANCY_GUARD.set(true);
        try
        {
            return state.getDirectSignal(level, pos, side);
        }
        finally
        {
            // Reset in finally so an exception thrown while computing the signal cannot leave
            // later queries on this thread stuck on the fallback.
            REENTRANCY_GUARD.set(false);
        }
    }

    public static <T> T computeGuarded(SignalSupplier<T> supplier, T fallback)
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
    public interface SignalSupplier<T>
    {
        T get();
    }
}
