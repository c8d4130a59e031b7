// Stand-in for Sable (not the real Sable): a plot's blocks, addressed relative to its centre block (0,0,0 is the centre).
package dev.ryanhcode.sable.sublevel.plot;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class EmbeddedPlotLevelAccessor {
    private final Level level;
    private final BlockPos center;

    EmbeddedPlotLevelAccessor(Level level, BlockPos center) {
        this.level = level;
        this.center = center;
    }

    public BlockState getBlockState(BlockPos pos) {
        return level.getBlockState(center.offset(pos.getX(), pos.getY(), pos.getZ()));
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return level.getBlockEntity(center.offset(pos.getX(), pos.getY(), pos.getZ()));
    }
}
