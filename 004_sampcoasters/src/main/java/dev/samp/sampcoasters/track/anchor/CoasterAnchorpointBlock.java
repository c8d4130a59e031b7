package dev.samp.sampcoasters.track.anchor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * A track node: coaster track runs between anchorpoints. Its block entity keeps the node's effector, the powered
 * sections that start here and the chain lift driven from here.
 */
public class CoasterAnchorpointBlock extends Block implements EntityBlock {
    /** The face the track does not pass through. */
    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.class);

    public CoasterAnchorpointBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CoasterAnchorpointBlockEntity(pos, state);
    }
}
