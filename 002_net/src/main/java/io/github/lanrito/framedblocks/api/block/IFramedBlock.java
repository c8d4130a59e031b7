package io.github.lanrito.framedblocks.api.block;

import net.neoforged.neoforge.common.extensions.IBlockExtension;

/**
 * Marks a framed block. Entities on it, falling onto it or landing on it get the block's own friction, fall sound and
 * landing effects through its {@link IBlockExtension} methods; other mods' blocks may implement it too.
 */
public interface IFramedBlock
{
}
