// Stand-in for Sable (not the real Sable): the helper that finds the sub-level a plot-yard position belongs to and the world velocity of a sub-level's point.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

public final class Sable {
    public static final Helper HELPER = new Helper();

    private Sable() {
    }

    public static final class Helper {
        /** The sub-level whose plot holds the position; null for a position of the level itself. */
        public SubLevel getContaining(Level level, BlockPos pos) {
            for (SubLevel subLevel : SubLevelContainer.getContainer(level).getAllSubLevels()) {
                if (subLevel.getPlot().contains(pos)) {
                    return subLevel;
                }
            }
            return null;
        }

        /** World velocity (blocks per second) of a plot-yard point: the linear velocity plus the turn about the pose's position. */
        public Vec3 getVelocity(Level level, SubLevel sub, Vec3 plotPoint) {
            Vec3 world = sub.logicalPose().transformPosition(plotPoint);
            Vector3d arm = new Vector3d(world.x, world.y, world.z).sub(sub.logicalPose().position());
            Vector3d v = new Vector3d(sub.angularVelocity()).cross(arm).add(sub.linearVelocity());
            return new Vec3(v.x, v.y, v.z);
        }
    }
}
