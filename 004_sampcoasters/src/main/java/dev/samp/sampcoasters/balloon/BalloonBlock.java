package dev.samp.sampcoasters.balloon;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The red balloon block, the single block of a balloon sub-level; its block entity keeps the host link and dye.
 */
public class BalloonBlock extends Block implements EntityBlock {
    public BalloonBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BalloonBlockEntity(pos, state);
    }
}
