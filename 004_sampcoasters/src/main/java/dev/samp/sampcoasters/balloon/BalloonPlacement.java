package dev.samp.sampcoasters.balloon;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;

/**
 * Where balloons may be tied and where their tie point is.
 */
public final class BalloonPlacement {
    private BalloonPlacement() {
    }

    /** A solid block of a sub-level (a moving contraption); blocks of the level itself host no balloons. */
    public static boolean isValidHost(Level level, BlockPos pos) {
        return Sable.HELPER.getContaining(level, pos) != null && !level.getBlockState(pos).isAir();
    }

    /** The live host sub-level with this id, or null. */
    public static @Nullable ServerSubLevel resolveHostSub(ServerLevel level, UUID id) {
        return SubLevelContainer.getContainer(level).getSubLevel(id) instanceof ServerSubLevel host && !host.isRemoved() ? host : null;
    }

    /** The world position of the tie point, the top centre of the host cell; null without a host. */
    public static @Nullable Vector3d hostAnchorWorld(@Nullable ServerSubLevel host, BlockPos cell) {
        if (host == null) {
            return null;
        }
        BlockPos pos = plotLatticeCell(host, cell);
        Vec3 world = host.logicalPose().transformPosition(new Vec3(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5));
        return new Vector3d(world.x, world.y, world.z);
    }

    /** The plot-yard position of a host cell. */
    public static BlockPos plotLatticeCell(ServerSubLevel host, BlockPos cell) {
        return host.getPlot().getCenterBlock().offset(cell.getX(), cell.getY(), cell.getZ());
    }
}
