/*
 * Describes a player picking up an item entity, split into Pre and Post subtypes. The base class
 * holds the player, the item entity and a tri-state pickup decision, which both subtypes inherit
 * and can set. Post additionally carries an item stack supplied when it is constructed.
 */
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.util.TriState;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class ItemEntityPickupEvent {
    private final Player player;
    private final ItemEntity itemEntity;

    /**
     * Starts at DEFAULT, meaning no decision has been made. setCanPickup accepts TRUE, FALSE or
     * DEFAULT, and getCanPickup returns whichever value was set last.
     */
    private TriState canPickup = TriState.DEFAULT;

    protected ItemEntityPickupEvent(final Player player, final ItemEntity itemEntity) {
        this.player = player;
        this.itemEntity = itemEntity;
    }

    public Player getPlayer() {
        return this.player;
    }

    public ItemEntity getItemEntity() {
        return this.itemEntity;
    }

    public void setCanPickup(final TriState canPickup) {
        this.canPickup = canPickup;
    }

    public TriState getCanPickup() {
        return this.canPickup;
    }

    public static final class Pre extends ItemEntityPickupEvent {
        public Pre(final Player player, final ItemEntity itemEntity) {
            super(player, itemEntity);
        }
    }

    public static final class Post extends ItemEntityPickupEvent {
        /**
         * The constructor stores this reference without copying it.
         */
        private final ItemStack currentStack;

        public Post(final Player player, final ItemEntity itemEntity, final ItemStack currentStack) {
            super(player, itemEntity);
            this.currentStack = currentStack;
        }

        public ItemStack getCurrentStack() {
            return this.currentStack;
        }
    }
}
