// Stand-in for Create (not the real Create): a container menu built around a content holder.
package com.zurrtum.create.foundation.gui.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class MenuBase<T> extends AbstractContainerMenu {
    public final T contentHolder;

    protected MenuBase(MenuType<T> type, int id, Inventory inventory, T contentHolder) {
        super(type, id);
        this.contentHolder = contentHolder;
    }
}
