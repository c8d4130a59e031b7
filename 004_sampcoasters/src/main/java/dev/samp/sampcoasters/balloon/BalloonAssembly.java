package dev.samp.sampcoasters.balloon;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Keeps balloons tied to the right place when sub-levels change.
 */
public final class BalloonAssembly {
    private BalloonAssembly() {
    }

    /** Resolves again, for every balloon of the level, the plot-yard cell of its host block. */
    public static void refreshAllBalloonHosts(ServerLevel level) {
        for (SubLevel sub : SubLevelContainer.getContainer(level).getAllSubLevels()) {
            if (sub.getPlot().getEmbeddedLevelAccessor().getBlockEntity(BlockPos.ZERO) instanceof BalloonBlockEntity balloon) {
                balloon.refreshHostLattice(level, balloon.hostKey());
            }
        }
    }
}
