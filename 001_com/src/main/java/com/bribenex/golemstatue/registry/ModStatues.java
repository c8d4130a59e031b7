/*
 * Declares each statue as a block plus a matching block item, and keeps an ordered entry list that
 * other registry code reads. Each register call adds a block to ModBlocks.BLOCKS and an item to
 * ModItems.ITEMS that share one model identifier, then appends a StatueEntry. All of this runs
 * during class initialization; registeredBlocks and the creative tab read the list afterwards.
 */
package com.bribenex.golemstatue.registry;

import com.bribenex.golemstatue.block.StatueBlock;
import com.bribenex.golemstatue.client.item.StatueBlockItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;

public final class ModStatues {
    /**
     * Must be declared above GOLEM, since static initializers run in textual order. Entries: GOLEM
     * at 0, the 22 static-block statues at 1 to 22, the village monument at 23.
     */
    private static final List<StatueEntry> MUTABLE_ENTRIES = new ArrayList<>();
    /**
     * Read-only view of the same list; writes through it throw UnsupportedOperationException.
     */
    private static final List<StatueEntry> ENTRIES_VIEW = Collections.unmodifiableList(MUTABLE_ENTRIES);

    public static final StatueEntry GOLEM = register("golem_statue", "golem", 0.28f);

    static {
        // Return values are dropped; these statues are reached only through the entry list.
        register("statue_1", "statue_1", 0.205f);
        register("statue_2", "statue_2", 0.30f);
        register("statue_3", "statue_3", 0.255f);
        register("statue_4", "statue_4", 0.42f);
        register("statue_5", "statue_5", 0.27f);
        register("statue_6", "statue_6", 0.285f);
        register("statue_and_sword", "statue_and_sword", 0.29f);
        register("stafftue_soupy", "stafftue_soupy", 0.28f);
        register("shielded_knight_statue", "shielded_knight_statue", 0.28f);
        register("sunflower_warrior_statue", "sunflower_warrior_statue", 0.255f);
        register("creeper_statue", "creeper_statue", 0.285f);
        register("iron_golem_monument", "iron_golem_monument", 0.28f);
        register("ancient_sentinel_statue", "ancient_sentinel_statue", 0.30f);
        register("seated_guardian_statue", "seated_guardian_statue", 0.34f);
        register("overgrown_guardian_statue", "overgrown_guardian_statue", 0.265f);
        register("buried_relic_monument", "buried_relic_monument", 0.30f);
        register("fallen_ranger_memorial", "fallen_ranger_memorial", 0.34f);
        register("harvest_scarecrow_statue", "harvest_scarecrow_statue", 0.215f);
        register("oxidized_blade_statue", "oxidized_blade_statue", 0.285f);
        register("pumpkin_guardian_statue", "pumpkin_guardian_statue", 0.225f);
        register("stone_colossus_statue", "stone_colossus_statue", 0.275f);
        register("wildwood_swordsman_statue", "wildwood_swordsman_statue", 0.290f);
    }

    /** Separate block that reuses the iron golem monument model. */
    public static final StatueEntry VILLAGE_IRON_GOLEM_MONUMENT =
            register("village_iron_golem_monument", "iron_golem_monument", 0.280f);

    private ModStatues() {
    }

    /**
     * Empty on purpose: calling it initializes the class, which runs every register call.
     */
    public static void bootstrap() {
        // Registration happens when this class and each static field initializes.
    }

    public static List<StatueEntry> entries() {
        return ENTRIES_VIEW;
    }

    /**
     * Calls get() on each block holder, so this only works after blocks are registered; the 24
     * blocks keep registration order.
     */
    public static Block[] registeredBlocks() {
        Block[] blocks = new Block[MUTABLE_ENTRIES.size()];
        for (int i = 0; i < MUTABLE_ENTRIES.size(); i++) {
            blocks[i] = MUTABLE_ENTRIES.get(i).block().get();
        }
        return blocks;
    }

    public static void fillCreativeTab(CreativeModeTab.Output output) {
        // Starting at 1 leaves out GOLEM; with statue_2 and the village monument also skipped, 21
        // of the 24 items are added.
        for (int i = 1; i < MUTABLE_ENTRIES.size(); i++) {
            StatueEntry entry = MUTABLE_ENTRIES.get(i);
            // statue_2 and the village monument are kept out of the creative tab.
            if (!entry.registryName().equals("statue_2")
                    && !entry.registryName().equals("village_iron_golem_monument")) {
                output.accept(new ItemStack(entry.item().get()));
            }
        }
    }

    private static StatueEntry register(String registryName, String modelName, float itemScale) {
        // Built from modelName, not registryName, so two entries can share one model.
        Identifier modelId = Identifier.fromNamespaceAndPath("golemstatue", modelName);

        DeferredBlock<StatueBlock> block = ModBlocks.BLOCKS.registerBlock(
                registryName,
                properties -> new StatueBlock(modelId, properties),
                ModStatues::defaultProperties
        );

        // block.get() runs inside the item factory, so the block must already be registered when
        // items are created.
        DeferredItem<StatueBlockItem> item = ModItems.ITEMS.registerItem(
                registryName,
                properties -> new StatueBlockItem(block.get(), properties, modelId, itemScale),
                Item.Properties::useBlockDescriptionPrefix
        );

        StatueEntry entry = new StatueEntry(registryName, modelId, block, item, itemScale);
        MUTABLE_ENTRIES.add(entry);
        return entry;
    }

    /**
     * Hardness 3.5, blast resistance 6; noOcclusion keeps the block from hiding neighbouring
     * faces, since the model need not fill the cube.
     */
    private static BlockBehaviour.Properties defaultProperties(BlockBehaviour.Properties properties) {
        return properties.mapColor(MapColor.STONE)
                .strength(3.5f, 6f)
                .sound(SoundType.STONE)
                .noOcclusion();
    }
}
