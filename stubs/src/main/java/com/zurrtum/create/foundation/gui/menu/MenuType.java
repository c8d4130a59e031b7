// Stand-in for Create (not the real Create): a menu type whose menus carry a content holder.
package com.zurrtum.create.foundation.gui.menu;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class MenuType<H> extends net.minecraft.world.inventory.MenuType<MenuBase<H>> {
    private final Factory<H> factory;

    public MenuType(Factory<H> factory) {
        this.factory = factory;
    }

    public MenuBase<H> create(int id, Inventory inventory, H holder) {
        return factory.create(id, inventory, holder);
    }

    /** The client side: builds this type's menu for the holder and the screen over it. */
    @SuppressWarnings("unchecked")
    public <M extends MenuBase<H>, S extends Screen> S create(ScreenFactory<M, S> factory, int id, Inventory inventory, Component title, H holder) {
        return factory.create((M) create(id, inventory, holder), inventory, title);
    }

    @FunctionalInterface
    public interface ScreenFactory<M, S> {
        S create(M menu, Inventory inventory, Component title);
    }

    @FunctionalInterface
    public interface Factory<H> {
        MenuBase<H> create(int id, Inventory inventory, H holder);
    }
}
