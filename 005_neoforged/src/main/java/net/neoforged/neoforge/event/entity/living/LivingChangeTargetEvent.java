package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Carries the target a {@link Mob} is about to switch to. The new target can be
 * replaced, and the change can be marked as canceled.
 */
public final class LivingChangeTargetEvent {
    private final Mob entity;
    /**
     * Starts as the proposed target; listeners may replace it, including with null.
     */
    private LivingEntity target;
    /**
     * Canceling does not clear the target; readers must check isCanceled() separately.
     */
    private boolean canceled;

    public LivingChangeTargetEvent(final Mob entity, final LivingEntity target) {
        this.entity = entity;
        this.target = target;
    }

    public Mob getEntity() {
        return this.entity;
    }

    public LivingEntity getNewAboutToBeSetTarget() {
        return this.target;
    }

    public void setNewAboutToBeSetTarget(final LivingEntity newTarget) {
        this.target = newTarget;
    }

    public void setCanceled(final boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return this.canceled;
    }
}
