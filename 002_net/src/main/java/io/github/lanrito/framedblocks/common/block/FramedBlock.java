package io.github.lanrito.framedblocks.common.block;

import io.github.lanrito.framedblocks.api.block.IFramedBlock;

import net.minecraft.world.level.block.Block;

/**
 * A framed block. Without a camo its friction, sounds and effects are the IBlockExtension defaults.
 */
public class FramedBlock extends Block implements IFramedBlock
{
    public FramedBlock(Properties properties)
    {
        super(properties);
    }
}
