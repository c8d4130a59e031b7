/*
 * Tests the air_force fishing enchantment end to end by reeling in a hooked fish through
 * FishingHook.retrieve and reading back the dropped item entities. Each catch builds a fresh
 * server level and a player whose random source is scripted. nextDouble returns the given rarity
 * roll, or a queued one, and nextInt records its bound in poolSizes and answers pick. This lets a
 * test aim at a rarity band and walk a pool item by item. The level field keeps the last catch's
 * level so its particles and sounds can be checked afterwards.
 */
package cn.bridenex.oatz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.launch.DataPacks;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantments;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AirForceFishingTest {
	private ServerLevel level;
	/** The rarity roll handed out, then each pool size asked for (nextInt's bound); the pick is index {@code pick}. */
	private final Deque<Double> rolls = new ArrayDeque<>();
	private final List<Integer> poolSizes = new ArrayList<>();
	/**
	 * Index that every nextInt call returns; the pool walk test steps it from 0 up to the first
	 * recorded pool size.
	 */
	private int pick;

	@BeforeAll
	static void start() throws Exception {
		Fixture.start();
	}

	private static ItemStack rod(int airForce, int luck) {
		ItemStack rod = Fixture.enchanted(Items.FISHING_ROD, "wsee:air_force", airForce);
		rod.enchant(Fixture.enchantment(Enchantments.LUCK_OF_THE_SEA.identifier()), luck);
		return rod;
	}

	/** Reels in a hooked fish with {@code passed} (held as {@code held}) and returns what dropped. */
	private List<Item> fish(ItemStack passed, EquipmentSlot slot, ItemStack held, double roll) {
		// A new level for each catch, kept in the field, so level.sentParticles and level.sounds()
		// show only this catch.
		level = new ServerLevel(new MinecraftServer());
		ServerPlayer player = new ServerPlayer(level) {
			@Override
			public RandomSource getRandom() {
				// A new RandomSource for each getRandom call, but all of them share the test's
				// poolSizes, pick and rolls, so the script holds across calls.
				return new RandomSource() {
					public int nextInt(int bound) {
						poolSizes.add(bound);
						return pick;
					}

					public float nextFloat() {
						// Any nextFloat draw throws and fails the test, so only nextDouble and
						// nextInt drive the outcome.
						throw new UnsupportedOperationException();
					}

					public double nextDouble() {
						return rolls.isEmpty() ? roll : rolls.pop();
					}
				};
			}
		};
		// The held stack may differ from the one passed to retrieve: the offhand case passes a
		// plain rod while an air_force rod sits in the offhand.
		player.setItemSlot(slot, held);
		FishingHook hook = new FishingHook(player, level);
		hook.setNibble(20);
		// With a nibble set, retrieve must report 1, and every dropped stack must hold exactly one
		// item.
		assertEquals(1, hook.retrieve(passed));
		return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem())
				.peek(stack -> assertEquals(1, stack.getCount())).map(ItemStack::getItem).toList();
	}

	/**
	 * Fishes with the same rod both passed to retrieve and held in the main hand.
	 */
	private List<Item> fish(ItemStack rod, double roll) {
		return fish(rod, EquipmentSlot.MAINHAND, rod, roll);
	}

	@Test
	void airForceRodCatchesOneRandomEligibleItem() {
		// At luck 0 a roll of 0.5 is past the common threshold of about 0.18, so the catch is
		// common.
		Item common = fish(rod(1, 0), 0.5).get(0);
		assertEquals(Rarity.COMMON, new ItemStack(common).getRarity());
		// An air_force catch sends exactly one enchant particle burst and plays the experience orb
		// pickup sound.
		assertEquals(List.of(new ServerLevel.SentParticles(ParticleTypes.ENCHANT, 0, 1, 0, 4, 0.3, 0.4, 0.3, 0.02)), level.sentParticles);
		assertEquals(SoundEvents.EXPERIENCE_ORB_PICKUP, level.sounds().get(0).sound());

		// At luck 0, 0.03 falls in the rare band from 0.01 up to 0.06, and with pick at 0 the rare
		// gem comes back; the air_force rod counts even from the offhand.
		assertEquals(List.of(Fixture.RARE_GEM), fish(new ItemStack(Items.FISHING_ROD), EquipmentSlot.OFFHAND, rod(1, 0), 0.03));
		assertEquals(List.of(Fixture.EPIC_GEM), fish(rod(1, 3), 0.03)); // luck of the sea 3 moves 0.03 from rare to epic

		// Without air_force the vanilla loot stays: one fish and no particles.
		List<Item> plain = fish(new ItemStack(Items.FISHING_ROD), 0.03);
		assertEquals(1, plain.size());
		assertTrue(new ItemStack(plain.get(0)).is(ItemTags.FISHES), plain::toString);
		assertEquals(List.of(), level.sentParticles);

		TagKey<Item> blacklist = TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("wsee", "air_force_blacklist"));
		// With the blacklist bound to every item nothing is eligible and the catch falls back to a
		// stick; tag bindings are global registry state, so the finally reloads the data packs for
		// the other tests.
		BuiltInRegistries.ITEM.bindTags(Map.of(blacklist, BuiltInRegistries.ITEM.stream().toList()));
		try {
			assertEquals(List.of(Items.STICK), fish(rod(1, 0), 0.5));
		} finally {
			DataPacks.reload();
		}
	}

	@Test
	void rollThresholdsAtLuckZeroAndThree() {
		// Each case is {luck, roll, expected rarity, sound pitch}. At luck 0: epic below 0.01,
		// rare up to 0.0599, common from 0.1801. At luck 3: epic below 0.04, rare up to 0.1499,
		// common from 0.3301. Luck 5 still counts 0.0399 as epic. Pitch rises with rarity: 1.0
		// common, 1.15 rare, 1.4 epic.
		Object[][] cases = {{0, 0.0099, Rarity.EPIC, 1.4F}, {0, 0.01, Rarity.RARE, 1.15F}, {0, 0.0599, Rarity.RARE, 1.15F},
				{0, 0.1801, Rarity.COMMON, 1.0F}, {3, 0.0399, Rarity.EPIC, 1.4F}, {3, 0.04, Rarity.RARE, 1.15F},
				{3, 0.1499, Rarity.RARE, 1.15F}, {3, 0.3301, Rarity.COMMON, 1.0F}, {5, 0.0399, Rarity.EPIC, 1.4F}};
		for (Object[] c : cases) {
			Item caught = fish(rod(1, (Integer) c[0]), (Double) c[1]).get(0);
			assertEquals(c[2], new ItemStack(caught).getRarity(), () -> c[0] + " " + c[1]);
			assertEquals(c[3], level.sounds().get(0).pitch());
		}
	}

	@Test
	void anEmptyRarityPoolFallsBackToEveryEligibleItemAndTheRulesLeaveOthersOut() {
		Set<Item> all = new HashSet<>();
		for (double roll : new double[] {0.0601, 0.1799}) { // uncommon at luck 0: every uncommon test item is left out
			// Each roll starts a fresh walk: pick 0 first, then one more per catch until pick
			// reaches the pool size asked for by the first catch.
			poolSizes.clear();
			pick = 0;
			do {
				all.addAll(fish(rod(1, 0), roll));
			} while (++pick < poolSizes.get(0));
		}
		// Each pick gave a different item, so the distinct catches equal the pool size, meaning
		// the whole fallback pool of eligible items was walked.
		assertEquals(all.size(), poolSizes.get(0));
		assertTrue(all.containsAll(List.of(Items.STICK, Items.FISHING_ROD, Fixture.COMMON_GEM, Fixture.RARE_GEM, Fixture.EPIC_GEM)), all::toString);
		// None of these may ever be caught: the fixture's uncommon items, each excluded by one
		// rule, plus fish, fish buckets, unobtainable items and admin blocks.
		List<Item> leftOut = new ArrayList<>(Fixture.EXCLUDED);
		leftOut.addAll(List.of(Items.AIR, Items.COD, Items.SALMON, Items.TROPICAL_FISH, Items.PUFFERFISH, Items.COOKED_COD,
				Items.COOKED_SALMON, Items.COD_BUCKET, Items.SALMON_BUCKET, Items.TROPICAL_FISH_BUCKET, Items.PUFFERFISH_BUCKET,
				Items.KNOWLEDGE_BOOK, Items.SPAWNER, Items.PLAYER_HEAD, Items.TRIAL_SPAWNER, Items.TEST_BLOCK, Items.TEST_INSTANCE_BLOCK,
				Items.BUDDING_AMETHYST, Items.INFESTED_STONE, Items.INFESTED_COBBLESTONE, Items.INFESTED_STONE_BRICKS,
				Items.INFESTED_MOSSY_STONE_BRICKS, Items.INFESTED_CRACKED_STONE_BRICKS, Items.INFESTED_CHISELED_STONE_BRICKS,
				Items.INFESTED_DEEPSLATE, Items.BEDROCK, Items.BARRIER, Items.COMMAND_BLOCK, Items.CHAIN_COMMAND_BLOCK,
				Items.REPEATING_COMMAND_BLOCK, Items.COMMAND_BLOCK_MINECART, Items.STRUCTURE_BLOCK, Items.STRUCTURE_VOID, Items.JIGSAW,
				Items.DEBUG_STICK, Items.LIGHT, Items.END_PORTAL_FRAME, Items.REINFORCED_DEEPSLATE));
		leftOut.forEach(item -> assertTrue(!all.contains(item), () -> BuiltInRegistries.ITEM.getKey(item) + " can be caught"));
	}
}
