// Stand-in for Sable (not the real Sable): a sub-level's pose: where its plot's rotation point is in the world and how it is turned.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Vector3d;

public class Pose3d {
    private final Vector3d position = new Vector3d();
    private final Quaterniond orientation = new Quaterniond();
    private final Vector3d rotationPoint = new Vector3d();

    public Pose3d(Vector3d position, Vector3d rotationPoint) {
        this.position.set(position);
        this.rotationPoint.set(rotationPoint);
    }

    public Vector3d position() {
        return position;
    }

    public Quaterniond orientation() {
        return orientation;
    }

    /** A point of the plot (plot-yard coordinates) to the world. */
    public Vec3 transformPosition(Vec3 plotPoint) {
        Vector3d v = new Vector3d(plotPoint.x, plotPoint.y, plotPoint.z).sub(rotationPoint);
        orientation.transform(v).add(position);
        return new Vec3(v.x, v.y, v.z);
    }
}
