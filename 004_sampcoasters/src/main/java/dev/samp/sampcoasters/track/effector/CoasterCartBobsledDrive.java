package dev.samp.sampcoasters.track.effector;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlockEntity;
import dev.samp.sampcoasters.track.graph.CoasterPathEdge;
import dev.samp.sampcoasters.track.graph.CoasterPathTrackFrame;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

/**
 * BOBSLED auto-bank. Leans the cart into turns by an angle derived from its along-track speed
 * and the turn rate of its horizontal heading, eased per call and capped at {@link #MAX_BANK}.
 */
public final class CoasterCartBobsledDrive {

	private CoasterCartBobsledDrive() {
	}

	/** Hard cap on banking (radians, 35°). */
	private static final double MAX_BANK = Math.toRadians(35.0);
	/**
	 * Bank formula constant; a larger value gives shallower banking.
	 */
	private static final double GRAVITY = 11.0;

	/**
	 * Turn rate needs two calls, so a cart's first call targets 0.
	 */
	private static final Map<UUID, Vec3> PREV_HEADING = new ConcurrentHashMap<>();
	/** Current banking per cart, eased toward the target each call. */
	private static final Map<UUID, Double> BANK = new ConcurrentHashMap<>();

	/**
	 * Eased bank angle (radians) for the cart. Positive rolls {@code up} toward {@code right}
	 * (see {@link #bankedBasis}). Returns 0 unless {@code forced} or the edge touches a BOBSLED anchor.
	 */
	public static double bankRadians(
			ServerLevel level,
			ServerSubLevel sub,
			CoasterPathTrackFrame.GraphHit gh,
			CoasterPathTrackFrame.TrackBasis basis,
			PhysicsPipeline phys,
			double dt,
			boolean forced) {
		final UUID id = sub.getUniqueId();
		try {
			CoasterPathEdge pe = gh == null ? null : gh.edge();
			// Clearing state here makes a cart re-entering a bobsled section start from level with
			// no stale heading.
			if (pe == null || basis == null || (!forced && !isBobsled(level, pe))) {
				PREV_HEADING.remove(id);
				BANK.remove(id);
				return 0.0;
			}
			// Along-track tangent.
			Vec3 t = basis.forward();
			Vector3d td = new Vector3d(t.x, t.y, t.z);
			// A degenerate tangent returns 0 without touching stored state.
			if (td.lengthSquared() < 1.0e-9) {
				return 0.0;
			}
			td.normalize();
			// Absolute speed, so the bank's sign comes only from the turn direction.
			double speed = Math.abs(phys.getLinearVelocity(sub, new Vector3d()).dot(td));

			double bTarget = 0.0;
			Vec3 full = new Vec3(t.x, 0, t.z);
			// A vertical tangent keeps the old heading and targets 0.
			if (full.lengthSqr() > 1.0e-6) {
				Vec3 h = full.normalize();
				Vec3 prev = PREV_HEADING.get(id);
				if (prev != null) {
					// Y component of prev × h, giving the turn's sign about +Y.
					double cross = prev.z * h.x - prev.x * h.z;
					// Clamped so rounding cannot push acos into NaN.
					double dot = Math.max(-1.0, Math.min(1.0, prev.dot(h)));
					double dpsi = Math.copySign(Math.acos(dot), cross);
					double dpsiDt = dt > 1.0e-6 ? dpsi / dt : 0.0;
					// Stage target σ = atan(v·dψ/dt / g), capped.
					bTarget = Math.max(-MAX_BANK, Math.min(MAX_BANK, Math.atan((speed * dpsiDt) / GRAVITY)));
				}
				PREV_HEADING.put(id, h);
			}

			// Ease the current bank toward the target.
			double cur = BANK.getOrDefault(id, 0.0);
				// Closes 25% of the gap to the target per call.
				cur += (bTarget - cur) * 0.25;
			if (Math.abs(cur) < 1.0e-4) {
				cur = 0.0;
			}
			BANK.put(id, cur);
			// Past 256 carts all state is dropped and every cart restarts from level.
			if (BANK.size() > 256) {
				BANK.clear();
				PREV_HEADING.clear();
			}
			return cur;
		} catch (Throwable ignored) {
			return 0.0;
		}
	}

	/**
	 * Bank a flat along-track basis (forward/right/up) by {@code b}: roll {@code right} and
	 * {@code up} about {@code forward}.
	 */
	public static CoasterPathTrackFrame.TrackBasis bankedBasis(CoasterPathTrackFrame.TrackBasis basis, double b) {
		// A rotation about forward: b = 0 returns the same vectors, and orthonormal input stays
		// orthonormal.
		Vec3 f = basis.forward();
		Vec3 u = basis.up();
		Vec3 r = basis.right();
		double cb = Math.cos(b);
		double sb = Math.sin(b);
		Vec3 nu = u.scale(cb).add(r.scale(sb));
		Vec3 nr = r.scale(cb).subtract(u.scale(sb));
		return new CoasterPathTrackFrame.TrackBasis(f, nr, nu);
	}

	private static boolean isBobsled(ServerLevel level, CoasterPathEdge pe) {
		return isBobsledAnchor(level, pe.from()) || isBobsledAnchor(level, pe.to());
	}

	private static boolean isBobsledAnchor(ServerLevel level, BlockPos p) {
		return p != null && level.getBlockEntity(p) instanceof CoasterAnchorpointBlockEntity a
				&& a.effectorMode() == AnchorMode.BOBSLED;
	}
}
