/*
 * Shared test setup that registers test items with fixed rarities when the class loads, starts the
 * mod host through Launcher.launch and builds enchanted stacks. Static fields initialise on the
 * class's first use, before start runs, so the items are in the registry before the mods and the
 * test data pack load.
 */
package cn.bridenex.oatz;

import host.launch.Launcher;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.enchantment.Enchantment;

/** Starts the mods once, after registering the test items the test data pack's tags name (as a mod would). */
final class Fixture {
	/**
	 * One item per rarity gives the air_force tests a known catch in each band.
	 */
	static final Item COMMON_GEM = item("common_gem", Rarity.COMMON), RARE_GEM = item("rare_gem", Rarity.RARE),
			EPIC_GEM = item("epic_gem", Rarity.EPIC);
	/** Uncommon, and each left out by one rule, so the uncommon pool is empty. */
	static final List<Item> EXCLUDED = List.of(item("codex", Rarity.UNCOMMON), item("tagged_fish", Rarity.UNCOMMON),
			item("vanilla_tagged", Rarity.UNCOMMON), item("unobtainable", Rarity.UNCOMMON), item("admin_listed", Rarity.UNCOMMON),
			item("blacklisted", Rarity.UNCOMMON),
			Registry.register(BuiltInRegistries.ITEM, id("test:egg"), new SpawnEggItem(new Item.Properties().rarity(Rarity.UNCOMMON))));

	private Fixture() {
	}

	static Map<String, List<String>> start() throws Exception {
		// Returns the launcher's report keyed by mod id, which ClientHooksTest reads under wsee.
		return Launcher.launch();
	}

	static ItemStack enchanted(Item item, String enchantment, int level) {
		ItemStack stack = new ItemStack(item);
		// The enchantment is resolved by id at the given level, so an unknown id fails here rather
		// than later.
		stack.enchant(enchantment(id(enchantment)), level);
		return stack;
	}

	static Holder<Enchantment> enchantment(Identifier id) {
		// Looks the enchantment up through a throwaway server level's registry access; an unknown
		// id throws instead of yielding null.
		return new ServerLevel(new MinecraftServer()).registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
				.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, id));
	}

	private static Item item(String path, Rarity rarity) {
		// Registered under the test namespace with only a rarity set.
		return Registry.register(BuiltInRegistries.ITEM, id("test:" + path), new Item(new Item.Properties().rarity(rarity)));
	}

	private static Identifier id(String id) {
		return Identifier.parse(id);
	}
}
