/*
 * Listeners receive the breaking player and the block state; the last setCanceled call wins,
 * because each call simply overwrites the flag.
 */
package net.neoforged.neoforge.event.level.block;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Fired before a player breaks a block; a canceled event stops the break.
 */
public class BreakBlockEvent {
    private final Player player;
    private final BlockState state;
    /**
     * Starts false, so an event that no listener touches lets the break go on.
     */
    private boolean canceled;

    public BreakBlockEvent(final Player player, final BlockState state) {
        this.player = player;
        this.state = state;
    }

    public Player getPlayer() {
        return this.player;
    }

    public BlockState getState() {
        return this.state;
    }

    public void setCanceled(final boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return this.canceled;
    }
}
