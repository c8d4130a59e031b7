/*
 * Holds the cart anchor positions, a body yaw and the straight couplers between consecutive carts
 * for an animated Ponder scene element. The factories build it from block positions, and
 * trainCarts derives one coupler for each adjacent pair from the block centres. The constructor
 * copies both lists and records whether any coupler existed. reset puts coupler visibility back to
 * that starting value, so each replay of the scene begins the same way.
 */
package dev.samp.sampcoasters.ponder.elements;

import com.zurrtum.create.client.ponder.api.element.AnimatedSceneElement;
import com.zurrtum.create.client.ponder.foundation.PonderScene;
import com.zurrtum.create.client.ponder.foundation.element.AnimatedSceneElementBase;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * Animated scene element for cart positions and the couplers between them.
 */
public final class CoasterCartExtrasElement extends AnimatedSceneElementBase implements AnimatedSceneElement {
	private final List<BlockPos> cartCorners;
	private final float bodyYawDegrees;
	private final List<CouplerSpan> couplers;
	private final boolean hadCouplers;
	private boolean couplerVisible;

	public CoasterCartExtrasElement(List<BlockPos> cartCorners, float bodyYawDegrees, List<CouplerSpan> couplers) {
		this.cartCorners = List.copyOf(cartCorners);
		this.bodyYawDegrees = bodyYawDegrees;
		this.couplers = List.copyOf(couplers);
		// Fixed at construction so that reset can restore visibility even after setCouplerVisible
		// has hidden the couplers.
		this.hadCouplers = !this.couplers.isEmpty();
		this.couplerVisible = this.hadCouplers;
	}

	public void setCouplerVisible(boolean visible) {
		couplerVisible = visible;
	}

	@Override
	public void reset(PonderScene scene) {
		super.reset(scene);
		couplerVisible = hadCouplers;
	}

	public static CoasterCartExtrasElement carts(float bodyYawDegrees, BlockPos... corners) {
		return new CoasterCartExtrasElement(List.of(corners), bodyYawDegrees, List.of());
	}

	/** Same as {@link #trainCarts} for two carts. */
	public static CoasterCartExtrasElement linkedCarts(float bodyYawDegrees, BlockPos cartA, BlockPos cartB) {
		return trainCarts(bodyYawDegrees, cartA, cartB);
	}

	public static CoasterCartExtrasElement trainCarts(float bodyYawDegrees, BlockPos... corners) {
		List<BlockPos> carts = List.of(corners);
		List<CouplerSpan> spans = new ArrayList<>();
		// The loop stops one short of the end: three corners give two spans, while one corner or
		// none gives an empty list and therefore no couplers.
		for (int i = 0; i + 1 < carts.size(); i++) {
			Vec3 a = Vec3.atCenterOf(carts.get(i));
			Vec3 b = Vec3.atCenterOf(carts.get(i + 1));
			// restLength is the distance between block centres; for example, corners at (0,0,0)
			// and (3,0,4) give a length of 5.
			spans.add(new CouplerSpan(a, b, a.distanceTo(b)));
		}
		return new CoasterCartExtrasElement(carts, bodyYawDegrees, spans);
	}

	/**
	 * Straight coupler between adjacent cart anchors.
	 */
	private record CouplerSpan(Vec3 a, Vec3 b, double restLength) {
	}
}
