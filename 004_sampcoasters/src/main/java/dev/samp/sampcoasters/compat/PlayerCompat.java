package dev.samp.sampcoasters.compat;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Player calls kept in one place, so a game-version change of their names is mended here only.
 */
public final class PlayerCompat {
    private PlayerCompat() {
    }

    /** Shows the message in chat, or above the hotbar when {@code actionBar}. */
    public static void displayClientMessage(ServerPlayer player, Component message, boolean actionBar) {
        player.displayClientMessage(message, actionBar);
    }
}
