/*
 * Holds the capability keys, grouped by resource kind: item, fluid and energy handlers on blocks,
 * plus a fluid handler looked up on item stacks. Each key is a static constant built from an
 * identifier in the framedblocks namespace and a raw handler class. CapabilityRegistry uses these
 * instances as map keys and compares the fluid item key by reference.
 */
package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;

public final class Capabilities
{
    private Capabilities() {}

    /**
     * Nested holders have private constructors and carry only constants.
     */
    public static final class Item
    {
        private Item() {}

        /** Capability for exposing items (ResourceHandler&lt;ItemResource&gt;). */
        public static final Capability<ResourceHandler<ItemResource>> BLOCK =
                new Capability<>(Identifier.fromNamespaceAndPath("framedblocks", "item_block"), ResourceHandler.class);
    }

    public static final class Fluid
    {
        private Fluid() {}

        /** Capability for exposing fluids (ResourceHandler&lt;FluidResource&gt;). */
        public static final Capability<ResourceHandler<FluidResource>> BLOCK =
                new Capability<>(Identifier.fromNamespaceAndPath("framedblocks", "fluid_block"), ResourceHandler.class);

        /** Item-capability for fluid items (buckets, etc.). */
        public static final ItemCapability<ResourceHandler<FluidResource>, ItemAccess> ITEM =
                ItemCapability.createVoid(Identifier.fromNamespaceAndPath("framedblocks", "fluid_item"), ResourceHandler.class);
    }

    /**
     * Energy has only a block capability; no item capability is declared for it here.
     */
    public static final class Energy
    {
        private Energy() {}

        public static final Capability<EnergyHandler> BLOCK =
                new Capability<>(Identifier.fromNamespaceAndPath("framedblocks","energy_block"), EnergyHandler.class);
    }
}
