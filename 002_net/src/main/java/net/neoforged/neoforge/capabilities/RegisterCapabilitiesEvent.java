/*
 * Passes capability registrations straight to CapabilityRegistry's static tables, so every
 * instance writes to the same global state and each registration takes effect at once.
 */
package net.neoforged.neoforge.capabilities;

import java.util.function.BiFunction;

import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.transfer.access.ItemAccess;

/**
 * Directly delegates registrations to {@link CapabilityRegistry}.
 */
public final class RegisterCapabilitiesEvent
{
    public <B extends BlockEntity, C> void registerBlockEntity(
            Capability<C> capability, BlockEntityType<B> blockEntityType, BiFunction<B, Direction, C> provider)
    {
        CapabilityRegistry.registerBlockEntity(capability, blockEntityType, provider);
    }
    /**
     * Narrower than CapabilityRegistry.registerItem: the capability's context type must be
     * ItemAccess, which matches the access argument its providers receive.
     */
    public <C> void registerItem(ItemCapability<C, ItemAccess> capability, BiFunction<ItemStack, ItemAccess, C> provider, Item item)
    {
        CapabilityRegistry.registerItem(capability, provider, item);
    }
}
