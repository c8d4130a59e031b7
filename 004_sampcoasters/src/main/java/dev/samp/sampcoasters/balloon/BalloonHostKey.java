package dev.samp.sampcoasters.balloon;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.Nullable;

/**
 * A host block of balloons: the sub-level holding it and its cell relative to that sub-level's plot centre.
 */
public record BalloonHostKey(UUID hostSubLevelId, BlockPos cell) {
    /** The key of the block at a plot-yard position; null when no sub-level holds it. */
    public static @Nullable BalloonHostKey of(ServerLevel level, BlockPos pos) {
        if (!(Sable.HELPER.getContaining(level, pos) instanceof ServerSubLevel host)) {
            return null;
        }
        BlockPos center = host.getPlot().getCenterBlock();
        return new BalloonHostKey(host.getUniqueId(), pos.offset(-center.getX(), -center.getY(), -center.getZ()));
    }
}
