// Stand-in for Create (not the real Create): a menu type whose menus carry a content holder.
package com.zurrtum.create.foundation.gui.menu;

import net.minecraft.world.entity.player.Inventory;

public class MenuType<H> extends net.minecraft.world.inventory.MenuType<MenuBase<H>> {
    private final Factory<H> factory;

    public MenuType(Factory<H> factory) {
        this.factory = factory;
    }

    public MenuBase<H> create(int id, Inventory inventory, H holder) {
        return factory.create(id, inventory, holder);
    }

    @FunctionalInterface
    public interface Factory<H> {
        MenuBase<H> create(int id, Inventory inventory, H holder);
    }
}
