// Stand-in for Minecraft (not the real Minecraft): the server: its levels and players.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final List<ServerLevel> levels = new ArrayList<>();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();

    public Iterable<ServerLevel> getAllLevels() {
        return levels;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public void addLevel(ServerLevel level) {
        levels.add(level);
    }

    /** Runs the task on the server thread; this host has one thread, so it runs now. */
    public void execute(Runnable task) {
        task.run();
    }
}
