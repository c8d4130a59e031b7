package dev.samp.sampcoasters.track.graph;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * A piece of track from one anchorpoint to the next, in travel direction.
 */
public record CoasterPathEdge(BlockPos from, BlockPos to) {
    /** Arc length: the track runs straight from anchor centre to anchor centre. */
    public double length() {
        return Vec3.atCenterOf(from).distanceTo(Vec3.atCenterOf(to));
    }

    /** The point at curve parameter t (0 at {@code from}, 1 at {@code to}). */
    public Vec3 pointAt(double t) {
        Vec3 a = Vec3.atCenterOf(from);
        return a.add((to.getX() - from.getX()) * t, (to.getY() - from.getY()) * t, (to.getZ() - from.getZ()) * t);
    }
}
