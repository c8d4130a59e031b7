// Stand-in for Create (not the real Create): makes a menu with extra data for the client and opens it for a player.
package com.zurrtum.create.foundation.gui.menu;

import com.zurrtum.create.client.foundation.gui.menu.MenuScreens;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public interface MenuProvider {
    Component getDisplayName();

    MenuBase<?> createMenu(int id, Inventory inventory, Player player, RegistryFriendlyByteBuf extra);

    /** Opening: the menu, built with the extra data for the client, becomes the player's open container; the player's
     * client gets the menu's type, id, title and extra data and opens the matching screen. */
    static void openHandledScreen(ServerPlayer player, MenuProvider provider) {
        RegistryFriendlyByteBuf extra = new RegistryFriendlyByteBuf();
        MenuBase<?> menu = provider.createMenu(player.nextContainerCounter(), player.getInventory(), player, extra);
        player.containerMenu = menu;
        if (player == ClientPlayNetworking.serverPlayer && menu.getType() instanceof MenuType<?> type) {
            MenuScreens.open(type, menu.containerId, provider.getDisplayName(), extra);
        }
    }
}
