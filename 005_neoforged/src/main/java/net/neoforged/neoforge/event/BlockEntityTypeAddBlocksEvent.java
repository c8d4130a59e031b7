package net.neoforged.neoforge.event;

import com.twily.mythos.mixin.BlockEntityTypeAccessor;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Minimal replacement for NeoForge's block-entity type modification event.
 * <p>
 * Adds blocks to a block-entity type's set of valid blocks through the accessor
 * mixin, replacing the set with an immutable copy.
 */
public final class BlockEntityTypeAddBlocksEvent {
    public void modify(final BlockEntityType<?> type, final Block... blocks) {
        final BlockEntityTypeAccessor accessor = (BlockEntityTypeAccessor) type;
        // LinkedHashSet keeps existing blocks first and drops duplicates among the added ones.
        final Set<Block> expanded = new LinkedHashSet<>(accessor.mythos$getValidBlocks());
        // List.of throws NullPointerException for a null block.
        expanded.addAll(List.of(blocks));

        // The stored set is unmodifiable and keeps that order.
        accessor.mythos$setValidBlocks(Collections.unmodifiableSet(expanded));
    }
}
