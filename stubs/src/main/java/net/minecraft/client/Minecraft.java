// Stand-in for Minecraft (not the real Minecraft): the client: its player and level.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Runs the task on the client thread; this host has one thread, so it runs now. */
    public void execute(Runnable task) {
        task.run();
    }
}
