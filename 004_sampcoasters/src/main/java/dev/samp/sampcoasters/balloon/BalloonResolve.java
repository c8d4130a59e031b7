package dev.samp.sampcoasters.balloon;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Finds balloon sub-levels: a balloon is a sub-level whose plot centre holds a balloon block entity.
 */
public final class BalloonResolve {
    private BalloonResolve() {
    }

    public static boolean isBalloonSubLevel(ServerSubLevel sub) {
        return sub.getPlot().getEmbeddedLevelAccessor().getBlockEntity(BlockPos.ZERO) instanceof BalloonBlockEntity;
    }

    /** The live balloon whose plot holds the hit block; null for any other hit. */
    public static @Nullable ServerSubLevel findBalloonAtImpact(ServerLevel level, BlockHitResult hit) {
        return live(Sable.HELPER.getContaining(level, hit.getBlockPos()));
    }

    public static @Nullable ServerSubLevel findBalloonById(ServerLevel level, UUID id) {
        return live(SubLevelContainer.getContainer(level).getSubLevel(id));
    }

    private static @Nullable ServerSubLevel live(SubLevel sub) {
        return sub instanceof ServerSubLevel balloon && !balloon.isRemoved() && isBalloonSubLevel(balloon) ? balloon : null;
    }
}
