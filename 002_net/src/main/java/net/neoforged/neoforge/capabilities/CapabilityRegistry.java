/*
 * Keeps two global tables, one keyed by block entity type and one keyed by item. Each maps a
 * capability key to a provider function that builds the handler on demand. The register methods
 * fill the tables, and the get methods find the provider and apply it to the block entity and
 * side, or to the stack and access. For item fluid lookups, built-in handlers for buckets and
 * Fabric fluid containers are tried before the table. The maps are plain HashMaps with no
 * synchronization.
 */
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.fluid.BucketFluidHandler;
import net.neoforged.neoforge.transfer.fluid.FabricFluidStorageResourceHandler;

/**
 * Global storage containing capability providers
 */
public final class CapabilityRegistry
{
    /**
     * Providers are stored with their block entity type widened to BlockEntity.
     * getBlockEntityCapability only passes them block entities whose getType() matched the key,
     * which the cast in registerBlockEntity relies on.
     */
    private static final Map<BlockEntityType<?>, Map<Capability<?>, BiFunction<BlockEntity, Direction, ?>>> BLOCK_ENTITY_CAPS = new HashMap<>();
    private static final Map<Item, Map<ItemCapability<?, ?>, BiFunction<ItemStack, ItemAccess, ?>>> ITEM_CAPS = new HashMap<>();

    private CapabilityRegistry() {}

    /**
     * A second registration for the same capability and type replaces the earlier provider.
     */
    public static <B extends BlockEntity, C> void registerBlockEntity(Capability<C> capability, BlockEntityType<B> type, BiFunction<B, Direction, C> provider)
    {
        //noinspection unchecked
        BLOCK_ENTITY_CAPS.computeIfAbsent(type, $ -> new HashMap<>()).put(capability, (BiFunction<BlockEntity, Direction, ?>) provider);
    }

    public static <C> void registerItem(ItemCapability<C, ?> capability, BiFunction<ItemStack, ItemAccess, C> provider, Item item)
    {
        ITEM_CAPS.computeIfAbsent(item, $ -> new HashMap<>()).put(capability, provider);
    }

    @SuppressWarnings("unchecked")
    public static <C> C getBlockEntityCapability(BlockEntity blockEntity, Direction side, Capability<C> capability)
    {
        Map<Capability<?>, BiFunction<BlockEntity, Direction, ?>> caps = BLOCK_ENTITY_CAPS.get(blockEntity.getType());
        if (caps == null)
        {
            // An unknown block entity type and an unregistered capability both yield null rather
            // than throwing.
            return null;
        }
        BiFunction<BlockEntity, Direction, ?> provider = caps.get(capability);
        if (provider == null)
        {
            return null;
        }
        return (C) provider.apply(blockEntity, side);
    }

    @SuppressWarnings("unchecked")
    public static <C> C getItemCapability(ItemStack stack, ItemAccess access, ItemCapability<C, ?> capability)
    {
        // Null or empty stacks never reach a provider or the fluid fallbacks.
        if (stack == null || stack.isEmpty()) return null;

        // Vanilla fallback: fluid capability for any vanilla bucket-like item OR any fluid container in the Fabric registry
        if (capability == Capabilities.Fluid.ITEM)
        {
            // Checked before the table, so a provider registered for a bucket item under the fluid
            // item capability is never used.
            if (stack.getItem() instanceof BucketItem || stack.is(Items.BUCKET))
            {
                // A null access is replaced by one built from the stack itself.
                ItemAccess effectiveAccess = access != null ? access : ItemAccess.forStack(stack);
                return (C) new BucketFluidHandler(effectiveAccess);
            }
            // Direct Fabric fluid storage lookup
            Storage<FluidVariant> fabricStorage = FluidStorage.ITEM.find(stack, ContainerItemContext.withConstant(stack));
            // The Fabric lookup uses a constant context over the stack, while the returned handler
            // is given the effective access.
            if (fabricStorage != null)
            {
                ItemAccess effectiveAccess = access != null ? access : ItemAccess.forStack(stack);
                return (C) new FabricFluidStorageResourceHandler(fabricStorage, effectiveAccess);
            }
        }

        Map<ItemCapability<?, ?>, BiFunction<ItemStack, ItemAccess, ?>> caps = ITEM_CAPS.get(stack.getItem());
        if (caps == null)
        {
            return null;
        }
        BiFunction<ItemStack, ItemAccess, ?> provider = caps.get(capability);
        if (provider == null)
        {
            return null;
        }
        // Unlike the fluid fallbacks, the provider gets access as passed, which may be null.
        return (C) provider.apply(stack, access);
    }
}
