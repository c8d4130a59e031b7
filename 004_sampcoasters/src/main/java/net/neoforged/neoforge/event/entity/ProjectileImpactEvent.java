/*
 * Holds a projectile, the hit result it produced and a cancel flag that starts false. The
 * projectile and hit are fixed at construction, while the flag can be set and cleared any number
 * of times. The last handler to call setCanceled decides the outcome.
 */
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;

/**
 * A projectile hitting something, before the hit takes effect; cancelling skips the hit.
 */
public class ProjectileImpactEvent {
    private final Projectile projectile;
    private final HitResult rayTraceResult;
    private boolean canceled;

    public ProjectileImpactEvent(Projectile projectile, HitResult rayTraceResult) {
        this.projectile = projectile;
        this.rayTraceResult = rayTraceResult;
    }

    public Projectile getProjectile() {
        return projectile;
    }

    public HitResult getRayTraceResult() {
        return rayTraceResult;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
