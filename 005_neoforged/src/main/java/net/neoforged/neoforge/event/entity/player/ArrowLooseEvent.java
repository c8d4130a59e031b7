/*
 * Every field is final and set once in the constructor, so the event is read-only. Nothing can
 * change the charge or cancel the release through this class.
 */
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Carries the player, bow, level and charge of a bow being released.
 */
public final class ArrowLooseEvent {
    private final Player entity;
    private final ItemStack bow;
    private final Level level;
    /**
     * Stored exactly as passed; the constructor does not check its range or sign.
     */
    private final int charge;

    public ArrowLooseEvent(final Player entity, final ItemStack bow, final Level level, final int charge) {
        this.entity = entity;
        this.bow = bow;
        this.level = level;
        this.charge = charge;
    }

    public Player getEntity() {
        return this.entity;
    }

    public ItemStack getBow() {
        return this.bow;
    }

    public Level getLevel() {
        return this.level;
    }

    public int getCharge() {
        return this.charge;
    }
}
