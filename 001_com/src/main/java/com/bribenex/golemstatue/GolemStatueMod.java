package com.bribenex.golemstatue;

import com.bribenex.golemstatue.registry.ModBlockEntities;
import com.bribenex.golemstatue.registry.ModBlocks;
import com.bribenex.golemstatue.registry.ModCreativeTabs;
import com.bribenex.golemstatue.registry.ModItems;
import com.bribenex.golemstatue.registry.ModStatues;
import com.bribenex.golemstatue.worldgen.VillageStatueEvents;

import net.neoforged.bus.api.IEventBus;

/**
 * The shared mod: builds every statue, then registers blocks, items, the block entity type and the
 * tab, in that order, and listens for the monument break.
 */
public final class GolemStatueMod {
    public GolemStatueMod(IEventBus modBus) {
        ModStatues.bootstrap();
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITY_TYPES.register(modBus);
        ModCreativeTabs.register(modBus);
        VillageStatueEvents.register();
    }
}
