package net.neoforged.neoforge.event;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public final class EventHooks {
    private EventHooks() {}

    /**
     * Always allows entity griefing; game rules are not consulted here.
     */
    public static boolean canEntityGrief(final ServerLevel level, final Entity entity) {
        // Unconditional, so the level and entity arguments are never read.
        return true;
    }
}
