/*
 * Describes a player interacting with one hand, in three forms: using an item, clicking a block at
 * a position, or interacting with an entity. Each subtype takes the level from the player's
 * level() at construction, so the stored level matches the player at that moment. Listeners can
 * mark the event canceled and choose an InteractionResult to go with it. The result is stored
 * separately from the canceled flag.
 */
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class PlayerInteractEvent {
    private final Player entity;
    private final InteractionHand hand;
    private final Level level;
    private boolean canceled;
    /**
     * Defaults to PASS. Setting a result does not cancel the event, and canceling does not change
     * the result, so a listener that wants both must set both.
     */
    private InteractionResult cancellationResult = InteractionResult.PASS;

    protected PlayerInteractEvent(final Player entity, final InteractionHand hand, final Level level) {
        this.entity = entity;
        this.hand = hand;
        this.level = level;
    }

    public Player getEntity() {
        return this.entity;
    }

    public InteractionHand getHand() {
        return this.hand;
    }

    public Level getLevel() {
        return this.level;
    }

    public void setCanceled(final boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return this.canceled;
    }

    public void setCancellationResult(final InteractionResult cancellationResult) {
        this.cancellationResult = cancellationResult;
    }

    public InteractionResult getCancellationResult() {
        return this.cancellationResult;
    }

    public static final class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(final Player entity, final InteractionHand hand) {
            // entity.level() is evaluated in the super call, so a null player throws
            // NullPointerException here. The same holds for the other two subtypes.
            super(entity, hand, entity.level());
        }
    }

    public static final class RightClickBlock extends PlayerInteractEvent {
        /**
         * Position of the clicked block, stored as passed with no check against the level.
         */
        private final BlockPos pos;

        public RightClickBlock(final Player entity, final InteractionHand hand, final BlockPos pos) {
            super(entity, hand, entity.level());
            this.pos = pos;
        }

        public BlockPos getPos() {
            return this.pos;
        }
    }

    public static final class EntityInteract extends PlayerInteractEvent {
        /**
         * The interacted entity, stored as passed; the constructor does not compare its level with
         * the player's.
         */
        private final Entity target;

        public EntityInteract(final Player entity, final InteractionHand hand, final Entity target) {
            super(entity, hand, entity.level());
            this.target = target;
        }

        public Entity getTarget() {
            return this.target;
        }
    }
}
