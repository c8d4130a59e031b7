package dev.samp.sampcoasters.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import dev.samp.sampcoasters.client.cart.CoasterRideView;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Moves a cart rider's rendered position onto the cart seat's world position and records the
 * cart orientation (or its absence) on the render state before it is finalized.
 */
@Mixin(EntityRenderer.class)
public abstract class EntityRendererRideSeatMixin {

    /**
     * Runs just before finalizeRenderState, so finalization sees the moved position. require = 0
     * lets loading continue if the target is not found.
     */
    @Inject(
            method = "createRenderState(Lnet/minecraft/world/entity/Entity;F)Lnet/minecraft/client/renderer/entity/state/EntityRenderState;",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/entity/EntityRenderer;finalizeRenderState(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/client/renderer/entity/state/EntityRenderState;)V"),
            require = 0
    )
    private void sampcoasters$glueRiderToSeat(Entity entity, float partialTick, CallbackInfoReturnable<EntityRenderState> cir,
            @Local EntityRenderState state) {
        try {
            // Non-passengers skip the lookup and get a null orientation.
            Quaternionf cart = entity.isPassenger() ? CoasterRideView.followOrientation(entity, partialTick) : null;
            if (cart != null) {
                Vec3 feet = CoasterRideView.seatFeet(entity, partialTick);
                // A NaN or infinite component makes the sum non-finite, so one check rejects all
                // of them and keeps the vanilla position.
                if (feet != null && Double.isFinite(feet.x + feet.y + feet.z)) {
                    state.x = feet.x;
                    state.y = feet.y;
                    state.z = feet.z;
                }
            }
            // Called even with null, so the state also records when there is no cart orientation.
            CoasterRideView.rememberRiderOrientation(state, cart);
        } catch (Throwable ignored) {
            // Best effort: on any failure the vanilla render state is left as is.
        }
    }
}
