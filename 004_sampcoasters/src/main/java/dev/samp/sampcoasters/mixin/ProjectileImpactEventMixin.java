package dev.samp.sampcoasters.mixin;

import dev.samp.sampcoasters.balloon.BalloonEvents;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fabric has no projectile impact event: this fires {@link ProjectileImpactEvent} to the mod's handler before a
 * hit takes effect, and a cancelled event skips the hit.
 */
@Mixin(Projectile.class)
public abstract class ProjectileImpactEventMixin {
    @Inject(method = "onHit", at = @At("HEAD"), cancellable = true)
    private void sampcoasters$fireImpactEvent(HitResult hit, CallbackInfo ci) {
        ProjectileImpactEvent event = new ProjectileImpactEvent((Projectile) (Object) this, hit);
        BalloonEvents.onProjectileImpact(event);
        if (event.isCanceled()) {
            ci.cancel();
        }
    }
}
