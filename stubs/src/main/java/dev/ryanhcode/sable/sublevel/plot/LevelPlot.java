// Stand-in for Sable (not the real Sable): the column of the plot yard a sub-level's blocks are kept in.
package dev.ryanhcode.sable.sublevel.plot;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class LevelPlot {
    /** Half the width of a plot, in blocks; plots are columns of the full level height. */
    public static final int HALF_WIDTH = 128;
    private final BlockPos center;
    private final EmbeddedPlotLevelAccessor accessor;

    public LevelPlot(Level level, BlockPos center) {
        this.center = center;
        this.accessor = new EmbeddedPlotLevelAccessor(level, center);
    }

    public BlockPos getCenterBlock() {
        return center;
    }

    public EmbeddedPlotLevelAccessor getEmbeddedLevelAccessor() {
        return accessor;
    }

    public boolean contains(BlockPos pos) {
        return Math.abs(pos.getX() - center.getX()) < HALF_WIDTH && Math.abs(pos.getZ() - center.getZ()) < HALF_WIDTH;
    }
}
