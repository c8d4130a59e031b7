/*
 * Mutable holder for a respawning player. The player is fixed at construction, while the teleport
 * transition and the copy flag can be replaced through their setters and read back later.
 */
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.portal.TeleportTransition;

/**
 * Holds the teleport transition used to place a respawning player and whether
 * the original spawn position should be copied.
 */
public final class PlayerRespawnPositionEvent {
    private final Player entity;
    /**
     * Null until setTeleportTransition is called, because the constructor never assigns it, so
     * getTeleportTransition can return null.
     */
    private TeleportTransition teleportTransition;
    /**
     * Defaults to true; only an explicit setCopyOriginalSpawnPosition(false) turns it off.
     */
    private boolean copyOriginalSpawnPosition = true;

    public PlayerRespawnPositionEvent(final Player entity) {
        this.entity = entity;
    }

    public Player getEntity() {
        return this.entity;
    }

    public void setTeleportTransition(final TeleportTransition teleportTransition) {
        this.teleportTransition = teleportTransition;
    }

    public TeleportTransition getTeleportTransition() {
        return this.teleportTransition;
    }

    public void setCopyOriginalSpawnPosition(final boolean copyOriginalSpawnPosition) {
        this.copyOriginalSpawnPosition = copyOriginalSpawnPosition;
    }

    public boolean copyOriginalSpawnPosition() {
        return this.copyOriginalSpawnPosition;
    }
}
