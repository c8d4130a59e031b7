// Stand-in for Minecraft (not the real Minecraft): an open container menu: its type, sync id, slots, the stack on the cursor, clicks and closing.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;
    private final MenuType<?> menuType;
    public final List<Slot> slots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    /** A plain click on a slot: the cursor and the slot swap stacks, which picks a stack up or puts it down;
     *  on slot -999 (outside the screen) the player throws the cursor's stack out. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (slotId == -999) {
            player.drop(carried, true);
            carried = ItemStack.EMPTY;
            return;
        }
        Slot slot = getSlot(slotId);
        ItemStack held = slot.getItem();
        slot.set(carried);
        carried = held;
    }

    /** Closing: the stack on the cursor goes back to the player's inventory. */
    public void removed(Player player) {
        player.getInventory().placeItemBackInInventory(carried);
        carried = ItemStack.EMPTY;
    }
}
