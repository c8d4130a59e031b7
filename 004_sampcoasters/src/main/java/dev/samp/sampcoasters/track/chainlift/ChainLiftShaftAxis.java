package dev.samp.sampcoasters.track.chainlift;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

/**
 * The axis of the shaft that drives a chain lift. The shaft lies along the anchor's free face, so its axis is
 * one of the two axes across the anchor's facing.
 */
public final class ChainLiftShaftAxis {
	private ChainLiftShaftAxis() {
	}

	/** The world axis the vector points most along. */
	public static Direction.Axis toDominantAxis(Vec3 axis) {
		double x = Math.abs(axis.x), y = Math.abs(axis.y), z = Math.abs(axis.z);
		return x >= y && x >= z ? Direction.Axis.X : y >= z ? Direction.Axis.Y : Direction.Axis.Z;
	}

	/** A finite, non-zero vector whose axis lies across the facing. */
	public static boolean isValidForFacing(Vec3 axis, Direction facing) {
		double length = axis.length();
		return Double.isFinite(length) && length > 0 && toDominantAxis(axis) != facing.getAxis();
	}
}
