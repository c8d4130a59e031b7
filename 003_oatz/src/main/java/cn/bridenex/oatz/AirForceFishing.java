/*
 * Replaces fishing loot with one random registry item when the rod carries the "wsee" air_force
 * enchantment. replaceLoot looks for an enchanted rod: the given rod first, then a held one. It
 * sorts every registered item that passes isCandidate into per-rarity pools. poolForRoll then
 * picks a pool from a random roll weighted by Luck of the Sea, and the drop list is swapped for
 * one pick from that pool. Candidate filtering combines vanilla and "wsee" item tags with fixed
 * item lists and a name check, and the pools are rebuilt on every call.
 */
package cn.bridenex.oatz;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

public final class AirForceFishing {
	/**
	 * All keys and tags use the "wsee" namespace through the helpers at the bottom; tag contents
	 * come from loaded data packs, so what they exclude depends on that data.
	 */
	private static final ResourceKey<Enchantment> AIR_FORCE = enchantmentKey("air_force");
	private static final TagKey<Item> FISH = itemTag("air_force_fish");
	private static final TagKey<Item> UNOBTAINABLE = itemTag("air_force_unobtainable");
	private static final TagKey<Item> ADMIN_BLACKLIST = itemTag("air_force_admin_blacklist");
	private static final TagKey<Item> BLACKLIST = itemTag("air_force_blacklist");

	private AirForceFishing() {
	}

	/**
	 * Mutates drops in place; if no air_force rod is found, drops is left untouched and the normal
	 * loot stands.
	 */
	public static void replaceLoot(Player player, ItemStack rod, List<ItemStack> drops) {
		Holder<Enchantment> airForce = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
				.getOrThrow(AIR_FORCE);
		ItemStack effectiveRod = rod;
		// The passed rod may not be the enchanted one, so the main hand and then the off hand are
		// tried too.
		if (!hasAirForce(airForce, effectiveRod)) {
			effectiveRod = findHeldAirForceRod(player, airForce);
		}
		if (!hasAirForce(airForce, effectiveRod)) {
			return;
		}

		// Every rarity gets a list up front so pools.get never returns null while sorting
		// candidates.
		Map<Rarity, List<ItemStack>> pools = new EnumMap<>(Rarity.class);
		for (Rarity rarity : Rarity.values()) {
			pools.put(rarity, new ArrayList<>());
		}

		for (Item item : BuiltInRegistries.ITEM) {
			// A fresh one-count stack carries each item's default rarity and components for the
			// tag checks.
			ItemStack candidate = new ItemStack(item, 1);
			if (isCandidate(candidate)) {
				pools.get(candidate.getRarity()).add(candidate);
			}
		}

		Holder<Enchantment> luckOfTheSea = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
				.getOrThrow(Enchantments.LUCK_OF_THE_SEA);
		int luckLevel = EnchantmentHelper.getItemEnchantmentLevel(luckOfTheSea, effectiveRod);
		// Luck is read from the rod that passed the check, which may be a held rod rather than the
		// rod argument.
		List<ItemStack> candidates = poolForRoll(pools, luckLevel, player.getRandom().nextDouble());
		// An empty chosen pool, such as no EPIC items surviving the filters, falls back to every
		// candidate regardless of rarity.
		if (candidates.isEmpty()) {
			candidates = pools.values().stream().flatMap(Collection::stream).toList();
		}

		// Cleared only once a candidate list exists, so every path from here leaves exactly one
		// stack in drops.
		drops.clear();
		if (candidates.isEmpty()) {
			// Reached only when every registered item was filtered out.
			drops.add(new ItemStack(Items.STICK, 1));
			return;
		}

		// copyWithCount keeps the pooled stack out of the drop list and pins the drop to one item.
		ItemStack selected = candidates.get(player.getRandom().nextInt(candidates.size())).copyWithCount(1);
		drops.add(selected);

		// Effects run only on the server level; the pitch rises with rarity: 1.4 for EPIC, 1.15
		// for RARE, 1.0 otherwise.
		if (player.level() instanceof ServerLevel serverLevel) {
			serverLevel.sendParticles(ParticleTypes.ENCHANT, player.getX(), player.getY() + 1.0, player.getZ(),
					4, 0.3, 0.4, 0.3, 0.02);
			serverLevel.playSound(null, player.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP,
					SoundSource.PLAYERS, 0.35F,
					selected.getRarity() == Rarity.EPIC ? 1.4F
							: selected.getRarity() == Rarity.RARE ? 1.15F : 1.0F);
		}
	}

	/**
	 * Null-safe; an empty stack is not a fishing rod, so the ItemStack.EMPTY returned by
	 * findHeldAirForceRod fails this test.
	 */
	private static boolean hasAirForce(Holder<Enchantment> airForce, ItemStack rod) {
		return rod != null
				&& rod.is(Items.FISHING_ROD)
				&& EnchantmentHelper.getItemEnchantmentLevel(airForce, rod) > 0;
	}

	private static ItemStack findHeldAirForceRod(Player player, Holder<Enchantment> airForce) {
		if (hasAirForce(airForce, player.getMainHandItem())) {
			return player.getMainHandItem();
		}
		if (hasAirForce(airForce, player.getOffhandItem())) {
			return player.getOffhandItem();
		}
		return ItemStack.EMPTY;
	}

	/**
	 * An item must clear every exclusion: air, the vanilla fishes tag, the four custom tags,
	 * fish-like names, the fixed fish and technical lists, and empty stacks.
	 */
	private static boolean isCandidate(ItemStack candidate) {
		Item item = candidate.getItem();
		return item != Items.AIR
				&& !candidate.is(ItemTags.FISHES)
				&& !candidate.is(FISH)
				&& !isFishLikeItem(item)
				&& !isBuiltInFish(item)
				&& !candidate.is(UNOBTAINABLE)
				&& !candidate.is(ADMIN_BLACKLIST)
				&& !candidate.is(BLACKLIST)
				&& !isTechnicalItem(item)
				&& !candidate.isEmpty();
	}

	/**
	 * Checks only the lowercased registry path, and any path containing "fishing" is exempt first.
	 * So fishing_rod stays a candidate, while cooked_cod or pufferfish_bucket are rejected.
	 */
	private static boolean isFishLikeItem(Item item) {
		Identifier id = BuiltInRegistries.ITEM.getKey(item);
		if (id == null) {
			return false;
		}
		String path = id.getPath().toLowerCase(Locale.ROOT);
		if (path.contains("fishing")) {
			return false;
		}
		return path.contains("fish")
				|| path.contains("salmon")
				|| path.contains("pufferfish")
				|| path.contains("tropical_fish")
				|| path.contains("cod");
	}

	private static boolean isBuiltInFish(Item item) {
		return item == Items.COD
				|| item == Items.SALMON
				|| item == Items.TROPICAL_FISH
				|| item == Items.PUFFERFISH
				|| item == Items.COOKED_COD
				|| item == Items.COOKED_SALMON
				|| item == Items.COD_BUCKET
				|| item == Items.SALMON_BUCKET
				|| item == Items.TROPICAL_FISH_BUCKET
				|| item == Items.PUFFERFISH_BUCKET;
	}

	/**
	 * Spawn eggs are rejected by type, every other listed item by identity.
	 */
	private static boolean isTechnicalItem(Item item) {
		return item instanceof SpawnEggItem
				|| item == Items.KNOWLEDGE_BOOK
				|| item == Items.SPAWNER
				|| item == Items.PLAYER_HEAD
				|| item == Items.TRIAL_SPAWNER
				|| item == Items.TEST_BLOCK
				|| item == Items.TEST_INSTANCE_BLOCK
				|| item == Items.BUDDING_AMETHYST
				|| item == Items.INFESTED_STONE
				|| item == Items.INFESTED_COBBLESTONE
				|| item == Items.INFESTED_STONE_BRICKS
				|| item == Items.INFESTED_MOSSY_STONE_BRICKS
				|| item == Items.INFESTED_CRACKED_STONE_BRICKS
				|| item == Items.INFESTED_CHISELED_STONE_BRICKS
				|| item == Items.INFESTED_DEEPSLATE
				|| item == Items.BEDROCK
				|| item == Items.BARRIER
				|| item == Items.COMMAND_BLOCK
				|| item == Items.CHAIN_COMMAND_BLOCK
				|| item == Items.REPEATING_COMMAND_BLOCK
				|| item == Items.COMMAND_BLOCK_MINECART
				|| item == Items.STRUCTURE_BLOCK
				|| item == Items.STRUCTURE_VOID
				|| item == Items.JIGSAW
				|| item == Items.DEBUG_STICK
				|| item == Items.LIGHT
				|| item == Items.END_PORTAL_FRAME
				|| item == Items.REINFORCED_DEEPSLATE;
	}

	/**
	 * Thresholds are cumulative over one roll in [0,1). With no luck, EPIC is below 0.01, RARE
	 * below 0.06, UNCOMMON below 0.18, else COMMON. At level 3 the cut-offs are 0.04, 0.15 and
	 * 0.33. Levels above 3 count as 3 and negative ones as 0.
	 */
	private static List<ItemStack> poolForRoll(Map<Rarity, List<ItemStack>> pools, int luckLevel, double roll) {
		int level = Mth.clamp(luckLevel, 0, 3);
		double epic = level == 3 ? 0.04 : level == 2 ? 0.025 : level == 1 ? 0.015 : 0.01;
		double rare = level == 3 ? 0.11 : level == 2 ? 0.085 : level == 1 ? 0.065 : 0.05;
		double uncommon = level == 3 ? 0.18 : level == 2 ? 0.16 : level == 1 ? 0.14 : 0.12;
		Rarity selected = roll < epic ? Rarity.EPIC
				: roll < epic + rare ? Rarity.RARE
				: roll < epic + rare + uncommon ? Rarity.UNCOMMON
				: Rarity.COMMON;
		List<ItemStack> selectedPool = pools.get(selected);
		// Guards against a map lacking the rarity; replaceLoot then sees an empty list and uses
		// its fallback.
		return selectedPool == null ? List.of() : selectedPool;
	}

	private static ResourceKey<Enchantment> enchantmentKey(String path) {
		return ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("wsee", path));
	}

	private static TagKey<Item> itemTag(String path) {
		return TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("wsee", path));
	}
}
