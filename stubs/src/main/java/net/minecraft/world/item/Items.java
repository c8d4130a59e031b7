// Stand-in for Minecraft (not the real Minecraft): the vanilla items the parts name.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluids;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item IRON_CHAIN = register("iron_chain", new Item(new Item.Properties()));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item FISHING_ROD = register("fishing_rod", new Item(new Item.Properties()));
    public static final Item COD = register("cod", new Item(new Item.Properties()));
    public static final Item SALMON = register("salmon", new Item(new Item.Properties()));
    public static final Item TROPICAL_FISH = register("tropical_fish", new Item(new Item.Properties()));
    public static final Item PUFFERFISH = register("pufferfish", new Item(new Item.Properties()));
    public static final Item COOKED_COD = register("cooked_cod", new Item(new Item.Properties()));
    public static final Item COOKED_SALMON = register("cooked_salmon", new Item(new Item.Properties()));
    public static final Item COD_BUCKET = register("cod_bucket", new Item(new Item.Properties()));
    public static final Item SALMON_BUCKET = register("salmon_bucket", new Item(new Item.Properties()));
    public static final Item TROPICAL_FISH_BUCKET = register("tropical_fish_bucket", new Item(new Item.Properties()));
    public static final Item PUFFERFISH_BUCKET = register("pufferfish_bucket", new Item(new Item.Properties()));
    public static final Item KNOWLEDGE_BOOK = register("knowledge_book", new Item(new Item.Properties()));
    public static final Item SPAWNER = register("spawner", new Item(new Item.Properties()));
    public static final Item PLAYER_HEAD = register("player_head", new Item(new Item.Properties()));
    public static final Item TRIAL_SPAWNER = register("trial_spawner", new Item(new Item.Properties()));
    public static final Item TEST_BLOCK = register("test_block", new Item(new Item.Properties()));
    public static final Item TEST_INSTANCE_BLOCK = register("test_instance_block", new Item(new Item.Properties()));
    public static final Item BUDDING_AMETHYST = register("budding_amethyst", new Item(new Item.Properties()));
    public static final Item INFESTED_STONE = register("infested_stone", new Item(new Item.Properties()));
    public static final Item INFESTED_COBBLESTONE = register("infested_cobblestone", new Item(new Item.Properties()));
    public static final Item INFESTED_STONE_BRICKS = register("infested_stone_bricks", new Item(new Item.Properties()));
    public static final Item INFESTED_MOSSY_STONE_BRICKS = register("infested_mossy_stone_bricks", new Item(new Item.Properties()));
    public static final Item INFESTED_CRACKED_STONE_BRICKS = register("infested_cracked_stone_bricks", new Item(new Item.Properties()));
    public static final Item INFESTED_CHISELED_STONE_BRICKS = register("infested_chiseled_stone_bricks", new Item(new Item.Properties()));
    public static final Item INFESTED_DEEPSLATE = register("infested_deepslate", new Item(new Item.Properties()));
    public static final Item BEDROCK = register("bedrock", new Item(new Item.Properties()));
    public static final Item BARRIER = register("barrier", new Item(new Item.Properties()));
    public static final Item COMMAND_BLOCK = register("command_block", new Item(new Item.Properties()));
    public static final Item CHAIN_COMMAND_BLOCK = register("chain_command_block", new Item(new Item.Properties()));
    public static final Item REPEATING_COMMAND_BLOCK = register("repeating_command_block", new Item(new Item.Properties()));
    public static final Item COMMAND_BLOCK_MINECART = register("command_block_minecart", new Item(new Item.Properties()));
    public static final Item STRUCTURE_BLOCK = register("structure_block", new Item(new Item.Properties()));
    public static final Item STRUCTURE_VOID = register("structure_void", new Item(new Item.Properties()));
    public static final Item JIGSAW = register("jigsaw", new Item(new Item.Properties()));
    public static final Item DEBUG_STICK = register("debug_stick", new Item(new Item.Properties()));
    public static final Item LIGHT = register("light", new Item(new Item.Properties()));
    public static final Item END_PORTAL_FRAME = register("end_portal_frame", new Item(new Item.Properties()));
    public static final Item REINFORCED_DEEPSLATE = register("reinforced_deepslate", new Item(new Item.Properties()));
    public static final Item BLUE_DYE = register("blue_dye", new Item(new Item.Properties()));
    public static final Item YELLOW_DYE = register("yellow_dye", new Item(new Item.Properties()));
    public static final Item RED_DYE = register("red_dye", new Item(new Item.Properties()));
    public static final Item STONE_AXE = register("stone_axe", new Item(new Item.Properties()));
    /**
     * Every entry except the three buckets is a plain Item built from empty properties. In
     * Minecraft many of these are block items or items of their own classes; the fish buckets, for
     * instance, are bucket items that stack to one.
     */
    public static final Item BUCKET = register("bucket", new BucketItem(Fluids.EMPTY, new Item.Properties().stacksTo(16)));
    public static final Item WATER_BUCKET = register("water_bucket", new BucketItem(Fluids.WATER, new Item.Properties().stacksTo(1)));
    public static final Item LAVA_BUCKET = register("lava_bucket", new BucketItem(Fluids.LAVA, new Item.Properties().stacksTo(1)));

    private Items() {
    }

    /**
     * Registers the item under the given name without first giving its properties an id.
     * Minecraft's items need that id set on their properties before they are built.
     */
    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), item);
    }
}
