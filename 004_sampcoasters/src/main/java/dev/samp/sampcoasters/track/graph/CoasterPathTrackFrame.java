package dev.samp.sampcoasters.track.graph;

import net.minecraft.world.phys.Vec3;

/**
 * Points on the track.
 */
public final class CoasterPathTrackFrame {
    private CoasterPathTrackFrame() {
    }

    /** A point on a track edge: the edge, the curve parameter t (0 at its start, 1 at its end) and the world point. */
    public record GraphHit(CoasterPathEdge edge, double t, Vec3 point) {
    }
}
