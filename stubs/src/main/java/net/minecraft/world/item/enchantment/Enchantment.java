// Stand-in for Minecraft (not the real Minecraft): an enchantment as a data pack defines it (its name and top level).
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonObject;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int maxLevel) {
    /** Reads data/<namespace>/enchantment/<path>.json. */
    public static Enchantment fromJson(JsonObject json) {
        JsonObject description = json.getAsJsonObject("description");
        return new Enchantment(Component.translatable(description.get("translate").getAsString()), json.get("max_level").getAsInt());
    }
}
