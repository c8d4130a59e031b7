/*
 * Block-typed holder pairing a registry key with its block; constructible only inside this
 * package.
 */
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public final class DeferredBlock<T extends Block> extends DeferredHolder<Block, T> {

  DeferredBlock(ResourceKey<T> key, T value) {
    super(key, value);
  }
}
