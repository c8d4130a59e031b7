package com.twily.mythos.mixin;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads and replaces the set of blocks a block-entity type is valid for.
 */
@Mixin(BlockEntityType.class)
public interface BlockEntityTypeAccessor {
    @Accessor("validBlocks")
    Set<Block> mythos$getValidBlocks();

    @Accessor("validBlocks")
    @Mutable
    void mythos$setValidBlocks(Set<Block> validBlocks);
}
