// Stand-in for Create (not the real Create): the client's screen factories by Create menu type; opening one builds the screen from the server's extra data.
package com.zurrtum.create.client.foundation.gui.menu;

import com.zurrtum.create.foundation.gui.menu.MenuType;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class MenuScreens {
    private static final Map<MenuType<?>, Factory<?>> FACTORIES = new HashMap<>();

    private MenuScreens() {
    }

    public static <H> void register(MenuType<H> type, Factory<H> factory) {
        FACTORIES.put(type, factory);
    }

    /** The client side of opening a menu: the registered factory builds the screen, which opens. */
    @SuppressWarnings("unchecked")
    public static <H> void open(MenuType<H> type, int id, Component title, RegistryFriendlyByteBuf extra) {
        Factory<H> factory = (Factory<H>) FACTORIES.get(type);
        Minecraft mc = Minecraft.getInstance();
        if (factory != null) {
            mc.setScreen(factory.create(mc, type, id, mc.player.getInventory(), title, extra));
        }
    }

    @FunctionalInterface
    public interface Factory<H> {
        Screen create(Minecraft mc, MenuType<H> type, int id, Inventory inventory, Component title, RegistryFriendlyByteBuf extra);
    }
}
