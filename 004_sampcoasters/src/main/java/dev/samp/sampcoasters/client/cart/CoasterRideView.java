package dev.samp.sampcoasters.client.cart;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.samp.sampcoasters.track.cart.CoasterCartResolve;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaterniond;
import org.joml.Quaternionf;

/**
 * What a cart rider sees and shows: the rider's seat sits in the cart's plot, so the cart's pose gives the
 * seat's world position and the orientation the rider follows.
 */
public final class CoasterRideView {
    private static final Map<EntityRenderState, Quaternionf> RIDER_ORIENTATION = new WeakHashMap<>();

    private CoasterRideView() {
    }

    /** The orientation of the cart whose seat the entity rides; null when it rides no cart. */
    public static @Nullable Quaternionf followOrientation(Entity entity, float partialTick) {
        SubLevel cart = cartOf(entity);
        if (cart == null) {
            return null;
        }
        Quaterniond q = cart.logicalPose().orientation();
        return new Quaternionf((float) q.x, (float) q.y, (float) q.z, (float) q.w);
    }

    /** The world position of the rider's feet: its seat's plot-yard position through the cart's pose. */
    public static @Nullable Vec3 seatFeet(Entity entity, float partialTick) {
        SubLevel cart = cartOf(entity);
        return cart == null ? null : cart.logicalPose().transformPosition(entity.getVehicle().position());
    }

    /** Keeps the cart orientation (null: none) with the rider's render state for this frame. */
    public static void rememberRiderOrientation(EntityRenderState state, @Nullable Quaternionf orientation) {
        RIDER_ORIENTATION.put(state, orientation);
    }

    public static @Nullable Quaternionf riderOrientation(EntityRenderState state) {
        return RIDER_ORIENTATION.get(state);
    }

    private static @Nullable SubLevel cartOf(Entity entity) {
        Entity seat = entity.getVehicle();
        SubLevel sub = seat == null ? null : Sable.HELPER.getContaining(entity.level(), seat.blockPosition());
        return sub != null && CoasterCartResolve.isCartSubLevel(sub) ? sub : null;
    }
}
