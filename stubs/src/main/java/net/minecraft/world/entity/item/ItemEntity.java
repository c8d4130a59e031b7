// Stand-in for Minecraft (not the real Minecraft): an item lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item;

    public ItemEntity(Level level, ItemStack item) {
        super(null, level);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }
}
