/*
 * Immutable record of one statue: its registry name, model identifier, deferred block and item
 * holders, and the scale given to its item.
 */
package com.bribenex.golemstatue.registry;

import com.bribenex.golemstatue.block.StatueBlock;
import com.bribenex.golemstatue.client.item.StatueBlockItem;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;

public record StatueEntry(
        String registryName,
        Identifier modelId,
        DeferredBlock<StatueBlock> block,
        DeferredItem<StatueBlockItem> item,
        float itemScale
) {
}
