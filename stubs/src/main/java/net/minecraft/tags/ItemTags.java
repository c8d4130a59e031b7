// Stand-in for Minecraft (not the real Minecraft): the vanilla item tags the parts name.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> FISHES = TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("fishes"));

    private ItemTags() {
    }
}
