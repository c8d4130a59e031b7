/*
 * Presents a vanilla Container as a ResourceHandler over items. Insert and extract read the
 * container's stack at an index, work out how much fits or can be removed, write a new stack with
 * setItem and then call setChanged. The insert limit is the smaller of the container's and the
 * item's max stack size. When the context is a Transaction, the stack held before the write is
 * recorded first, and a rollback writes that stack back.
 */
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/** Adapter exposing a vanilla {@link Container} as a {@link ResourceHandler}. */
public final class VanillaContainerWrapper {
    private VanillaContainerWrapper() {}

    /** Wraps {@code container} as a {@link ResourceHandler}. */
    public static ResourceHandler<ItemResource> of(Container container) {
        return new Wrapper(container);
    }

    private static final class Wrapper implements ResourceHandler<ItemResource> {
        private final Container container;

        private Wrapper(Container container) {
            this.container = container;
        }

        @Override
        public int size() {
            return container.getContainerSize();
        }

        @Override
        public ItemResource getResource(int index) {
            var stack = container.getItem(index);
            return stack.isEmpty() ? ItemResource.EMPTY : ItemResource.of(stack);
        }

        @Override
        public long getAmountAsLong(int index) {
            return container.getItem(index).getCount();
        }

        @Override
        public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
            if (resource == null || resource.isEmpty() || amount <= 0 || !isValid(index, resource)) {
                return 0;
            }

            var stack = container.getItem(index);
            // For example, a container limit of 64 and an item limit of 16 allow 16.
            int allowed = Math.min(container.getMaxStackSize(), resource.getMaxStackSize());

            if (stack.isEmpty()) {
                int inserted = Math.min(amount, allowed);
                // Must run before setItem so it captures the stack that is about to be replaced.
                keepForRollback(index, transaction);
                container.setItem(index, resource.toStack(inserted));
                container.setChanged();
                return inserted;
            }

            if (!resource.matches(stack)) {
                return 0;
            }

            // Fills up to the limit, e.g. allowed 16 with 10 present and 8 asked gives 6; a full
            // slot gives 0 and writes nothing.
            int inserted = Math.min(amount, allowed - stack.getCount());
            if (inserted <= 0) {
                return 0;
            }
            // Changing a copy leaves the stack object captured for rollback unchanged, so a
            // rollback restores the old count.
            stack = stack.copy();
            stack.setCount(stack.getCount() + inserted);
            keepForRollback(index, transaction);
            container.setItem(index, stack);
            container.setChanged();
            return inserted;
        }

        @Override
        public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
            if (amount <= 0) {
                return 0;
            }

            var stack = container.getItem(index);
            if (stack.isEmpty()) {
                return 0;
            }

            // A resource argument of anything but "any item" means only extract that exact item
            if (resource != null && !resource.isEmpty() && !resource.matches(stack)) {
                return 0;
            }

            int extracted = Math.min(amount, stack.getCount());
            // Copied for the same reason as in insert: the captured previous stack must keep its
            // count.
            stack = stack.copy();
            stack.shrink(extracted);
            keepForRollback(index, transaction);
            // A stack shrunk to zero is stored as ItemStack.EMPTY.
            container.setItem(index, stack.isEmpty() ? ItemStack.EMPTY : stack);
            container.setChanged();
            return extracted;
        }

        @Override
        public long getCapacityAsLong(int index, ItemResource resource) {
            // Capacity is the smaller of the container's and the item's limit, as in insert. An
            // empty resource gets the container's limit.
            return resource.isEmpty() ? container.getMaxStackSize() : Math.min(container.getMaxStackSize(), resource.getMaxStackSize());
        }

        @Override
        public boolean isValid(int index, ItemResource resource) {
            // Asks the container about a one-item stack; for the empty resource toStack(1) gives
            // ItemStack.EMPTY, so the container decides on an empty stack.
            return container.canPlaceItem(index, resource.toStack(1));
        }

        /** A Transaction closed without a commit puts the slot's current stack back. */
        private void keepForRollback(int index, TransactionContext transaction) {
            // A null context or any other TransactionContext records nothing, so the write that
            // follows is not undone.
            if (transaction instanceof Transaction tx) {
                ItemStack previous = container.getItem(index);
                // Restores the exact stack object held before the change and calls setChanged, as
                // the forward write does.
                tx.addRollbackAction(() -> {
                    container.setItem(index, previous);
                    container.setChanged();
                });
            }
        }
    }
}
