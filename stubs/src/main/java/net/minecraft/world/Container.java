// Stand-in for Minecraft (not the real Minecraft): a numbered set of item stacks.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    /** Takes up to {@code amount} from the slot and returns what was taken. */
    default ItemStack removeItem(int slot, int amount) {
        ItemStack stack = getItem(slot);
        ItemStack removed = stack.copyWithCount(Math.min(amount, stack.getCount()));
        setItem(slot, stack.copyWithCount(stack.getCount() - removed.getCount()));
        return removed.isEmpty() ? ItemStack.EMPTY : removed;
    }

    default int getMaxStackSize() {
        return 99;
    }

    default boolean canPlaceItem(int slot, ItemStack stack) {
        return true;
    }

    /** Tells the container's listeners that its contents changed; a container without listeners has no one to tell. */
    default void setChanged() {
    }
}
