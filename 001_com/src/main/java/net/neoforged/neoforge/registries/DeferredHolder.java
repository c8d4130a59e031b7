/*
 * Pairs a resource key with an eagerly built value; the registered flag stops DeferredRegister
 * adding it twice.
 */
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> {

  final ResourceKey<T> key;
  final T value;
  boolean registered;

  DeferredHolder(ResourceKey<T> key, T value) {
    this.key = key;
    this.value = value;
  }

  public T get() {
    return value;
  }
}
