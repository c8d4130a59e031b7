/*
 * Collects registry entries under one namespace and later writes them into the game's built-in
 * registries. Each registration call builds its value immediately, wraps it with its resource key
 * in a holder, and appends it to the shared entries list. The register method that takes a bus
 * then walks that list and registers every holder not yet flagged, so entries added after one such
 * call are picked up by the next. The Blocks and Items subclasses build values from mapped
 * properties that already carry the entry's key, and register into the block and item registries
 * instead. When registering, the base class accepts only the block-entity-type and creative-tab
 * registry keys.
 */
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {

  /**
   * Key of the target registry; the base register(IEventBus) compares it to choose the concrete
   * built-in registry.
   */
  protected final ResourceKey<? extends Registry<T>> registryKey;
  protected final String namespace;
  /**
   * Every holder created here, in call order; register(IEventBus) walks it and skips holders
   * already flagged, so repeated calls never add an entry twice.
   */
  protected final List<DeferredHolder<T, ? extends T>> entries = new ArrayList<>();

  protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
    this.registryKey = registryKey;
    this.namespace = namespace;
  }

  public static Blocks createBlocks(String namespace) {
    return new Blocks(namespace);
  }

  public static Items createItems(String namespace) {
    return new Items(namespace);
  }

  public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
    return new DeferredRegister<>(key, namespace);
  }

  /**
   * Builds the value right away through the supplier and keys it as namespace:path, so namespace
   * "mymod" with path "gem" gives mymod:gem.
   */
  public <I extends T> DeferredHolder<T, I> register(String path, Supplier<? extends I> supplier) {
    Identifier id = Identifier.fromNamespaceAndPath(namespace, path);
    @SuppressWarnings("unchecked")
    ResourceKey<I> resourceKey = (ResourceKey<I>) (ResourceKey<?>) ResourceKey.create(registryKey, id);
    I value = supplier.get();
    DeferredHolder<T, I> holder = new DeferredHolder<>(resourceKey, value);
    entries.add(holder);
    return holder;
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  public void register(IEventBus bus) {
    Registry registry;
    // Only two registry keys map to a registry here; any other key throws before anything is
    // registered, even when the entries list is empty.
    if (registryKey.equals(Registries.BLOCK_ENTITY_TYPE)) {
      registry = BuiltInRegistries.BLOCK_ENTITY_TYPE;
    } else if (registryKey.equals(Registries.CREATIVE_MODE_TAB)) {
      registry = BuiltInRegistries.CREATIVE_MODE_TAB;
    } else {
      throw new IllegalStateException("Unsupported deferred registry: " + registryKey);
    }
    for (DeferredHolder<T, ? extends T> holder : entries) {
      if (!holder.registered) {
        Registry.register(registry, holder.key, holder.value);
        // Set only after Registry.register returns, so a second call skips this holder; if that
        // call throws, the flag stays false.
        holder.registered = true;
      }
    }
  }

  public static final class Blocks extends DeferredRegister<Block> {

    private Blocks(String namespace) {
      super(Registries.BLOCK, namespace);
    }

    public <B extends Block> DeferredBlock<B> registerBlock(
        String path,
        Function<BlockBehaviour.Properties, B> factory,
        UnaryOperator<BlockBehaviour.Properties> propertiesMapper) {
      Identifier id = Identifier.fromNamespaceAndPath(namespace, path);
      ResourceKey<Block> resourceKey = ResourceKey.create(Registries.BLOCK, id);
      // The caller's mapper runs first on fresh properties, then setId stamps the block's key, so
      // the factory builds the block with its id already attached.
      BlockBehaviour.Properties props = propertiesMapper.apply(BlockBehaviour.Properties.of()).setId(resourceKey);
      B block = factory.apply(props);
      @SuppressWarnings("unchecked")
      DeferredBlock<B> holder = new DeferredBlock<>((ResourceKey<B>) (ResourceKey<?>) resourceKey, block);
      entries.add(holder);
      return holder;
    }

    /**
     * Overrides the base method to register straight into the block registry, without the base
     * class's registry-key check.
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void register(IEventBus bus) {
      for (DeferredHolder<Block, ? extends Block> entry : entries) {
        if (!entry.registered) {
          Registry.register((Registry) BuiltInRegistries.BLOCK, entry.key, entry.value);
          entry.registered = true;
        }
      }
    }
  }

  public static final class Items extends DeferredRegister<Item> {

    private Items(String namespace) {
      super(Registries.ITEM, namespace);
    }

    public <I extends Item> DeferredItem<I> registerItem(
        String path,
        Function<Item.Properties, I> factory,
        UnaryOperator<Item.Properties> propertiesMapper) {
      Identifier id = Identifier.fromNamespaceAndPath(namespace, path);
      ResourceKey<Item> resourceKey = ResourceKey.create(Registries.ITEM, id);
      // Same order as for blocks: the mapper runs first, then setId adds the item's key, then the
      // factory builds the item.
      Item.Properties props = propertiesMapper.apply(new Item.Properties()).setId(resourceKey);
      I item = factory.apply(props);
      @SuppressWarnings("unchecked")
      DeferredItem<I> holder = new DeferredItem<>((ResourceKey<I>) (ResourceKey<?>) resourceKey, item);
      entries.add(holder);
      return holder;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void register(IEventBus bus) {
      for (DeferredHolder<Item, ? extends Item> entry : entries) {
        if (!entry.registered) {
          Registry.register((Registry) BuiltInRegistries.ITEM, entry.key, entry.value);
          entry.registered = true;
        }
      }
    }
  }
}
