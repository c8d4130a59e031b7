/*
 * Holds the level that a load or unload concerns. Load and Unload add nothing but their type, so a
 * handler tells the two apart by the subclass it receives.
 */
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.Level;

/**
 * A level loading or unloading.
 */
public abstract class LevelEvent {
    private final Level level;

    protected LevelEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    public static final class Load extends LevelEvent {
        public Load(Level level) {
            super(level);
        }
    }

    public static final class Unload extends LevelEvent {
        public Unload(Level level) {
            super(level);
        }
    }
}
