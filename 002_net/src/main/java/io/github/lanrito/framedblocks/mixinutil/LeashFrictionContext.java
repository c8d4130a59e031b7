package io.github.lanrito.framedblocks.mixinutil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Per-thread context for friction lookups made while a leashed entity is moved: while set, the block of its state
 * answers plain getFriction() with the state-aware friction at its position (MixinBlock).
 */
public final class LeashFrictionContext
{
    private static final ThreadLocal<Context> CONTEXT = new ThreadLocal<>();
    private static final ThreadLocal<Boolean> EVALUATING = ThreadLocal.withInitial(() -> false);

    private LeashFrictionContext() {}

    public static void set(BlockState state, BlockPos pos, Entity entity)
    {
        CONTEXT.set(new Context(state, pos, entity));
    }

    public static void clear()
    {
        CONTEXT.remove();
    }

    public static @Nullable Context get()
    {
        return CONTEXT.get();
    }

    public static boolean isEvaluating()
    {
        return EVALUATING.get();
    }

    public static void setEvaluating(boolean evaluating)
    {
        EVALUATING.set(evaluating);
    }

    public record Context(BlockState state, BlockPos pos, Entity entity) {}
}
