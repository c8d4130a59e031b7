// Stand-in for Create (not the real Create): Create's container screen base: a sized panel over a menu, with the player inventory drawn on request (recorded).
package com.zurrtum.create.client.foundation.gui.menu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractSimiContainerScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    protected AbstractSimiContainerScreen(T menu, Inventory inventory, Component title, int width, int height) {
        super(menu, inventory, title);
        imageWidth = width;
        imageHeight = height;
    }

    protected void renderPlayerInventory(GuiGraphicsExtractor graphics, int x, int y) {
        graphics.drawn().add("player inventory at " + x + "," + y);
    }
}
