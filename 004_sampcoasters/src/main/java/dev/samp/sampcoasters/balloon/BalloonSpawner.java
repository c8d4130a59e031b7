package dev.samp.sampcoasters.balloon;

import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.samp.sampcoasters.SampCoastersBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;

/**
 * Makes a balloon: a new sub-level floating above the host block, holding one balloon block tied to the host.
 */
public final class BalloonSpawner {
    /** How far above its tie point a new balloon floats, in blocks. */
    private static final double FLOAT_HEIGHT = 3.0;

    private BalloonSpawner() {
    }

    /** The new balloon, or null when the block is on no sub-level or on a balloon itself. */
    public static @Nullable ServerSubLevel tryAttach(ServerLevel level, BlockPos pos) {
        BalloonHostKey key = BalloonHostKey.of(level, pos);
        ServerSubLevel host = key == null ? null : BalloonPlacement.resolveHostSub(level, key.hostSubLevelId());
        if (host == null || BalloonResolve.isBalloonSubLevel(host)) {
            return null;
        }
        Vector3d anchor = BalloonPlacement.hostAnchorWorld(host, key.cell());
        ServerSubLevel balloon = ((ServerSubLevelContainer) SubLevelContainer.getContainer(level)).allocate(anchor.add(0, FLOAT_HEIGHT, 0));
        BlockPos center = balloon.getPlot().getCenterBlock();
        level.setBlock(center, SampCoastersBlocks.RED_BALLOON.get().defaultBlockState(), 3);
        ((BalloonBlockEntity) level.getBlockEntity(center)).bindHost(key);
        BalloonHostIndex.get(level).registerBalloon(key, balloon.getUniqueId());
        BalloonTetherController.register(balloon.getUniqueId(), key);
        return balloon;
    }
}
