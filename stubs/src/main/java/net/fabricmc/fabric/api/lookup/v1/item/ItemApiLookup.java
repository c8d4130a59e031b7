// Stand-in for Fabric API (not the real Fabric API): finds an API object of an item stack through the providers registered per item.
package net.fabricmc.fabric.api.lookup.v1.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemApiLookup<A, C> {
    private final Map<Item, ItemApiProvider<A, C>> providers = new HashMap<>();

    public A find(ItemStack stack, C context) {
        ItemApiProvider<A, C> provider = providers.get(stack.getItem());
        return provider == null ? null : provider.find(stack, context);
    }

    public void registerForItems(ItemApiProvider<A, C> provider, Item... items) {
        for (Item item : items) {
            providers.put(item, provider);
        }
    }

    @FunctionalInterface
    public interface ItemApiProvider<A, C> {
        A find(ItemStack stack, C context);
    }
}
