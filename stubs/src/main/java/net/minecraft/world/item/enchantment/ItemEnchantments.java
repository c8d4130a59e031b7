// Stand-in for Minecraft (not the real Minecraft): the enchantments on a stack and their levels.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public final class ItemEnchantments {
    private final Map<Holder<Enchantment>, Integer> levels = new LinkedHashMap<>();

    public int getLevel(Holder<Enchantment> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    public void set(Holder<Enchantment> enchantment, int level) {
        if (level <= 0) {
            levels.remove(enchantment);
        } else {
            levels.put(enchantment, level);
        }
    }

    public void setAll(ItemEnchantments other) {
        levels.putAll(other.levels);
    }
}
