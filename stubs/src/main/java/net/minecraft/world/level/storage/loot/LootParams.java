// Stand-in for Minecraft (not the real Minecraft): the parameters of a loot roll, holding only the random source the roll draws from.
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;

public record LootParams(RandomSource random) {
}
