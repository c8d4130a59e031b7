// Stand-in for Create (not the real Create): makes a menu with extra data for the client and opens it for a player.
package com.zurrtum.create.foundation.gui.menu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public interface MenuProvider {
    Component getDisplayName();

    MenuBase<?> createMenu(int id, Inventory inventory, Player player, RegistryFriendlyByteBuf extra);

    /** The server side of opening: the menu, built with the extra data for the client, becomes the player's open container. */
    static void openHandledScreen(ServerPlayer player, MenuProvider provider) {
        RegistryFriendlyByteBuf extra = new RegistryFriendlyByteBuf();
        player.containerMenu = provider.createMenu(player.nextContainerCounter(), player.getInventory(), player, extra);
    }
}
