// Stand-in for Minecraft (not the real Minecraft): a loot table of pools of weighted item entries, one roll per pool.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record LootTable(List<List<Entry>> pools) {
    public record Entry(Item item, int weight) {
    }

    /** Reads data/<namespace>/loot_table/<path>.json: pools of "minecraft:item" entries with a weight. */
    public static LootTable fromJson(JsonObject json) {
        List<List<Entry>> pools = new ArrayList<>();
        for (JsonElement pool : json.getAsJsonArray("pools")) {
            List<Entry> entries = new ArrayList<>();
            for (JsonElement element : pool.getAsJsonObject().getAsJsonArray("entries")) {
                JsonObject entry = element.getAsJsonObject();
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(entry.get("name").getAsString()));
                if (item == null) {
                    throw new IllegalStateException("Unknown item in loot table: " + entry.get("name"));
                }
                entries.add(new Entry(item, entry.has("weight") ? entry.get("weight").getAsInt() : 1));
            }
            pools.add(entries);
        }
        return new LootTable(pools);
    }

    /** One stack per pool, picked by weight; the list is the caller's to change. */
    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        for (List<Entry> pool : pools) {
            int roll = params.random().nextInt(pool.stream().mapToInt(Entry::weight).sum());
            for (Entry entry : pool) {
                roll -= entry.weight();
                if (roll < 0) {
                    items.add(new ItemStack(entry.item()));
                    break;
                }
            }
        }
        return items;
    }
}
