// Stand-in for Sable (not the real Sable): a server level's sub-levels: makes them (each with its own plot), splits, removes and tells observers.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import dev.ryanhcode.sable.sublevel.storage.SubLevelRemovalReason;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

public class ServerSubLevelContainer extends SubLevelContainer {
    /** Where the plot yard starts: plots lie side by side along x from here. */
    private static final int PLOT_YARD_X = 20_000_000;
    private final ServerLevel level;
    private final List<SubLevelObserver> observers = new ArrayList<>();
    private int plots;

    ServerSubLevelContainer(ServerLevel level) {
        this.level = level;
    }

    public void addObserver(SubLevelObserver observer) {
        observers.add(observer);
    }

    /** A new, empty sub-level whose plot centre sits at {@code position} in the world. */
    public ServerSubLevel allocate(Vector3d position) {
        return add(position, null);
    }

    /** A new sub-level made by splitting blocks off {@code from}; the caller moves the blocks into its plot. */
    public ServerSubLevel split(ServerSubLevel from, Vector3d position) {
        return add(position, from.getUniqueId());
    }

    public void removeSubLevel(SubLevel subLevel, SubLevelRemovalReason reason) {
        if (remove(subLevel)) {
            List.copyOf(observers).forEach(o -> o.onSubLevelRemoved(subLevel, reason));
        }
    }

    private ServerSubLevel add(Vector3d position, UUID splitFrom) {
        BlockPos center = new BlockPos(PLOT_YARD_X + 2 * LevelPlot.HALF_WIDTH * plots++, 64, PLOT_YARD_X);
        Vec3 rotationPoint = Vec3.atCenterOf(center);
        ServerSubLevel subLevel = new ServerSubLevel(level, UUID.randomUUID(), new LevelPlot(level, center),
                new Pose3d(position, new Vector3d(rotationPoint.x, rotationPoint.y, rotationPoint.z)), splitFrom);
        add(subLevel);
        List.copyOf(observers).forEach(o -> o.onSubLevelAdded(subLevel));
        return subLevel;
    }
}
