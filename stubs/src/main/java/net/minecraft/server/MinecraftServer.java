// Stand-in for Minecraft (not the real Minecraft): the server: its levels and players.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final List<ServerLevel> levels = new ArrayList<>();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private int tickCount;

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        for (ServerLevel level : levels) {
            if (level.dimension().equals(dimension)) {
                return level;
            }
        }
        return null;
    }

    public void addLevel(ServerLevel level) {
        levels.add(level);
    }

    public int getTickCount() {
        return tickCount;
    }

    /** One server tick: every level's time moves on, then the end-of-tick listeners run. */
    public void tickServer() {
        tickCount++;
        levels.forEach(ServerLevel::tickTime);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Runs the task on the server thread; this host has one thread, so it runs now. */
    public void execute(Runnable task) {
        task.run();
    }
}
