package dev.samp.sampcoasters.mixin;

import dev.samp.sampcoasters.balloon.BalloonEvents;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileDeflection;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Fabric has no projectile impact event: this fires {@link ProjectileImpactEvent} to the mod's handler where the
 * projectile's movement hands a hit on, before it takes effect; a cancelled event skips the hit. A hit that reaches
 * onHit by another way meets only {@link ProjectileBalloonPopMixin}.
 */
@Mixin(Projectile.class)
public abstract class ProjectileImpactEventMixin {
    @Inject(method = "hitTargetOrDeflectSelf", at = @At("HEAD"), cancellable = true)
    private void sampcoasters$fireImpactEvent(HitResult hit, CallbackInfoReturnable<ProjectileDeflection> cir) {
        ProjectileImpactEvent event = new ProjectileImpactEvent((Projectile) (Object) this, hit);
        BalloonEvents.onProjectileImpact(event);
        if (event.isCanceled()) {
            cir.setReturnValue(ProjectileDeflection.NONE);
        }
    }
}
