// Stand-in for Sable (not the real Sable): the helper that finds the sub-level a plot-yard position belongs to.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class Sable {
    public static final Helper HELPER = new Helper();

    private Sable() {
    }

    public static final class Helper {
        /** The sub-level whose plot holds the position; null for a position of the level itself. */
        public SubLevel getContaining(Level level, BlockPos pos) {
            for (SubLevel subLevel : SubLevelContainer.getContainer(level).getAllSubLevels()) {
                if (subLevel.getPlot().contains(pos)) {
                    return subLevel;
                }
            }
            return null;
        }
    }
}
