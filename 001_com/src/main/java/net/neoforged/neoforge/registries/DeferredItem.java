/*
 * Item-typed holder pairing a registry key with its item; constructible only inside this package.
 */
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public final class DeferredItem<T extends Item> extends DeferredHolder<Item, T> {

  DeferredItem(ResourceKey<T> key, T value) {
    super(key, value);
  }
}
