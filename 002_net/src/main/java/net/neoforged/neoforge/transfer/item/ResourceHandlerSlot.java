/*
 * Adapts a resource handler to the vanilla Slot API so a menu can show and move its contents.
 * Reads rebuild an ItemStack from the handler's resource and amount at this slot's index, removals
 * go through extract with no transaction, and whole-slot writes go through the index modifier. The
 * private Container handed to the Slot superclass routes container-level calls the same way, so
 * menu code reaching the slot through either path hits the same handler.
 */
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.IndexModifier;
import net.neoforged.neoforge.transfer.ResourceHandler;

/** Slot exposing a {@link ResourceHandler} to any {@link net.minecraft.world.inventory.AbstractContainerMenu}. */
public class ResourceHandlerSlot extends Slot {
    private final ResourceHandler<ItemResource> handler;
    private final IndexModifier<ItemResource> indexModifier;

    public ResourceHandlerSlot(ResourceHandler<ItemResource> handler, IndexModifier<ItemResource> indexModifier, int index, int x, int y) {
        super(new HandlerContainer(handler, indexModifier), index, x, y);
        this.handler = handler;
        this.indexModifier = indexModifier;
    }

    @Override
    public ItemStack getItem() {
        // ItemResource.toStack copies its prototype, so the stack returned is new each call and
        // editing it does not change the handler; an empty resource or a count of 0 gives
        // ItemStack.EMPTY.
        var resource = handler.getResource(getContainerSlot());
        return resource.toStack(handler.getAmountAsInt(getContainerSlot()));
    }

    @Override
    public void set(ItemStack stack) {
        // An empty stack becomes ItemResource.EMPTY with count 0.
        indexModifier.set(getContainerSlot(), ItemResource.of(stack), stack.getCount());
        setChanged();
    }

    public boolean mayPlace(ItemStack stack) {
        return handler.isValid(getContainerSlot(), ItemResource.of(stack));
    }

    @Override
    public ItemStack remove(int amount) {
        var resource = handler.getResource(getContainerSlot());
        // Passes the slot's own resource, so whatever is stored is taken; the returned stack
        // carries only the amount extract reports, e.g. if it gives up 10 of a requested 16, the
        // result holds 10.
        int removed = handler.extract(getContainerSlot(), resource, amount, null);
        return resource.toStack(removed);
    }

    public int getMaxStackSize() {
        var resource = handler.getResource(getContainerSlot());
        // An empty slot reports 64, since an empty resource has no item limit to read.
        return resource.isEmpty() ? 64 : resource.getMaxStackSize();
    }

    public boolean mayPickup(Player player) {
        return true;
    }

    private static final class HandlerContainer implements Container {
        private final ResourceHandler<ItemResource> handler;
        private final IndexModifier<ItemResource> indexModifier;

        private HandlerContainer(ResourceHandler<ItemResource> handler, IndexModifier<ItemResource> indexModifier) {
            this.handler = handler;
            this.indexModifier = indexModifier;
        }

        @Override
        public int getContainerSize() {
            return handler.size();
        }

        public boolean isEmpty() {
            // Stops at the first index with a nonzero amount.
            for (int i = 0; i < handler.size(); i++) {
                if (handler.getAmountAsLong(i) > 0L) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public ItemStack getItem(int index) {
            var resource = handler.getResource(index);
            return resource.toStack(handler.getAmountAsInt(index));
        }

        public ItemStack removeItem(int index, int count) {
            var resource = handler.getResource(index);
            int removed = handler.extract(index, resource, count, null);
            return resource.toStack(removed);
        }

        public ItemStack removeItemNoUpdate(int index) {
            // The snapshot is taken before extracting and is returned as is, whatever amount
            // extract actually removes.
            ItemStack stack = getItem(index);
            handler.extract(index, ItemResource.of(stack), stack.getCount(), null);
            return stack;
        }

        @Override
        public void setItem(int index, ItemStack stack) {
            // Replaces the slot's contents through the index modifier, as Slot.set does.
            indexModifier.set(index, ItemResource.of(stack), stack.getCount());
        }

        @Override
        public void setChanged() {
            // ResourceHandler doesn't have a listener notification, handles update themselves
        }

        public boolean stillValid(Player player) {
            return true;
        }

        public void clearContent() {
            // Each non-empty index is asked for its full amount; the counts extract returns are
            // not checked.
            for (int i = 0; i < handler.size(); i++) {
                var resource = handler.getResource(i);
                if (!resource.isEmpty()) {
                    handler.extract(i, resource, handler.getAmountAsInt(i), null);
                }
            }
        }
    }
}
