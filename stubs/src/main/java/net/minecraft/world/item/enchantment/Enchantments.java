// Stand-in for Minecraft (not the real Minecraft): keys of the vanilla enchantments the parts look up.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Enchantments {
    public static final ResourceKey<Enchantment> LUCK_OF_THE_SEA = ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace("luck_of_the_sea"));

    private Enchantments() {
    }
}
