// Stand-in for Sable (not the real Sable): a sub-level: a moving piece of a level, known by its id.
package dev.ryanhcode.sable.sublevel;

import java.util.UUID;

import net.minecraft.world.level.Level;

public abstract class SubLevel {
    private final Level level;
    private final UUID id;

    protected SubLevel(Level level, UUID id) {
        this.level = level;
        this.id = id;
    }

    public UUID getUniqueId() {
        return id;
    }

    public Level getLevel() {
        return level;
    }
}
