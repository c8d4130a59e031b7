/*
 * Event type offering a modify call that takes a block entity type and any number of blocks.
 */
package net.neoforged.neoforge.event;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockEntityTypeAddBlocksEvent {
    public void modify(BlockEntityType<?> type, Block... blocks) {
    }
}
