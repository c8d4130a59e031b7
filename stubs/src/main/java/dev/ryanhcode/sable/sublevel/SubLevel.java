// Stand-in for Sable (not the real Sable): a sub-level: a moving piece of a level whose blocks live in a plot; its pose and velocity.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import java.util.UUID;

import net.minecraft.world.level.Level;

import org.joml.Vector3d;

public abstract class SubLevel {
    private final Level level;
    private final UUID id;
    private final LevelPlot plot;
    private final Pose3d pose;
    /** Linear velocity in blocks per second and angular velocity in radians per second, in world axes. */
    private final Vector3d linearVelocity = new Vector3d();
    private final Vector3d angularVelocity = new Vector3d();
    private boolean removed;

    protected SubLevel(Level level, UUID id, LevelPlot plot, Pose3d pose) {
        this.level = level;
        this.id = id;
        this.plot = plot;
        this.pose = pose;
    }

    public UUID getUniqueId() {
        return id;
    }

    public Level getLevel() {
        return level;
    }

    public LevelPlot getPlot() {
        return plot;
    }

    public Pose3d logicalPose() {
        return pose;
    }

    public Vector3d linearVelocity() {
        return linearVelocity;
    }

    public Vector3d angularVelocity() {
        return angularVelocity;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void markRemoved() {
        removed = true;
    }
}
