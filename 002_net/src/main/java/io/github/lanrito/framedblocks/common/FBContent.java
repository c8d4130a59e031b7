/*
 * Registration happens in static initializers: loading the class, which init() triggers, runs the
 * field initializers top to bottom, so the framed cube block and its item are registered before
 * the two particle types. Blocks pass through the filter, which can drop the block or just its
 * item. Items that pass are recorded in ITEMS, exposed read-only through getRegisteredItems.
 * Particle types are registered without any filter.
 */
package io.github.lanrito.framedblocks.common;

import io.github.lanrito.framedblocks.FramedInit;
import io.github.lanrito.framedblocks.common.block.FramedBlock;
import io.github.lanrito.framedblocks.common.particle.BlockOverlayParticleOptions;
import io.github.lanrito.framedblocks.common.particle.FluidParticleOptions;
import io.github.lanrito.framedblocks.common.util.FabricContentFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The registered content: blocks and their items only where FabricContentFilter allows them, and the particle types.
 */
public final class FBContent
{
    /**
     * Must be declared before the block fields: static initializers run in source order, and
     * registerBlock adds to this list, so a later declaration would still be null at that point.
     */
    private static final List<Holder<Item>> ITEMS = new ArrayList<>();

    /**
     * Null when the filter refuses framed_cube, so code using this field must check for null
     * first.
     */
    public static final Holder<Block> BLOCK_FRAMED_CUBE = registerBlock("framed_cube", FramedBlock::new);

    public static final Holder<ParticleType<?>> FLUID_PARTICLE = registerParticle(
            "fluid_particle", FabricParticleTypes.complex(FluidParticleOptions.CODEC, FluidParticleOptions.STREAM_CODEC)
    );
    public static final Holder<ParticleType<?>> BLOCK_OVERLAY_PARTICLE = registerParticle(
            "block_overlay_particle", FabricParticleTypes.complex(BlockOverlayParticleOptions.CODEC, BlockOverlayParticleOptions.STREAM_CODEC)
    );

    /** Registers the content by loading this class. */
    public static void init() { }

    /** The items registered so far, in registration order. */
    public static List<Holder<Item>> getRegisteredItems()
    {
        // A read-only view, so callers see later additions but cannot change the list.
        return Collections.unmodifiableList(ITEMS);
    }

    /** Null when the filter refuses the block. */
    private static Holder<Block> registerBlock(String name, Function<BlockBehaviour.Properties, ? extends Block> factory)
    {
        Identifier id = Identifier.fromNamespaceAndPath(FramedInit.MOD_ID, name);
        // A refused block also gets no item and no ITEMS entry.
        if (!FabricContentFilter.isAllowedBlock(id))
        {
            return null;
        }
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, id);
        // setId gives the properties the same key the block is registered under.
        Block block = Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(BlockBehaviour.Properties.of().setId(key)));
        // Only reached for an allowed block, so this method registers an item only alongside its
        // block, while a block may still end up without an item.
        if (FabricContentFilter.isAllowedItem(id))
        {
            ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, id);
            // useBlockDescriptionPrefix makes the item use the block's translation key.
            Registry.register(BuiltInRegistries.ITEM, itemKey, new BlockItem(block, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix()));
            // The holder is read back from the registry, so ITEMS keeps the registry's own
            // reference.
            ITEMS.add(BuiltInRegistries.ITEM.getOrThrow(itemKey));
        }
        return BuiltInRegistries.BLOCK.getOrThrow(key);
    }

    private static Holder<ParticleType<?>> registerParticle(String name, ParticleType<?> type)
    {
        ResourceKey<ParticleType<?>> key = ResourceKey.create(Registries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath(FramedInit.MOD_ID, name));
        Registry.register(BuiltInRegistries.PARTICLE_TYPE, key, type);
        // Returns the registry's holder for the key just registered.
        return BuiltInRegistries.PARTICLE_TYPE.getOrThrow(key);
    }

    private FBContent() { }
}
