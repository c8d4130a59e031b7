/*
 * Presents several resource handlers as one, numbering their slots one after another in the order
 * they were passed to the constructor. Each slot-based call walks the list to find the handler
 * that owns a global slot and that slot's index within it, then forwards the call with the local
 * index. Sizes are read fresh on every call, so if one handler's size changes, the numbering of
 * every handler after it shifts.
 */
package net.neoforged.neoforge.transfer;

import java.util.Arrays;
import java.util.List;

import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public class CombinedResourceHandler<T> implements ResourceHandler<T> {
    private final List<ResourceHandler<T>> handlers;

    @SafeVarargs
    public CombinedResourceHandler(ResourceHandler<T>... handlers) {
        this.handlers = Arrays.asList(handlers);
    }

    @Override
    public int size() {
        // Total slot count is the sum of the current sizes; with no handlers it is 0.
        return handlers.stream().mapToInt(ResourceHandler::size).sum();
    }

    /**
     * Example: with handler sizes 3 and 2, slot 4 fails 4 < 3, currentIndex moves to 3, then 4 < 5
     * selects the second handler. Slots at or beyond the total throw IndexOutOfBoundsException.
     */
    private ResourceHandler<T> getHandlerForSlot(int slot) {
        int currentIndex = 0;
        for (ResourceHandler<T> handler : handlers) {
            if (slot < currentIndex + handler.size()) {
                return handler;
            }
            currentIndex += handler.size();
        }
        throw new IndexOutOfBoundsException("Slot " + slot + " out of bounds");
    }

    /**
     * Repeats the walk in getHandlerForSlot, so slot 4 in that example maps to 4 - 3 = 1.
     */
    private int getLocalSlot(int slot) {
        int currentIndex = 0;
        for (ResourceHandler<T> handler : handlers) {
            if (slot < currentIndex + handler.size()) {
                return slot - currentIndex;
            }
            currentIndex += handler.size();
        }
        throw new IndexOutOfBoundsException("Slot " + slot + " out of bounds");
    }

    @Override
    public T getResource(int slot) {
        // Each forwarding method walks the list twice, once for the handler and once for the local
        // slot, asking each handler it passes for its size both times.
        return getHandlerForSlot(slot).getResource(getLocalSlot(slot));
    }

    @Override
    public long getAmountAsLong(int slot) {
        return getHandlerForSlot(slot).getAmountAsLong(getLocalSlot(slot));
    }

    @Override
    public int insert(int slot, T resource, int amount, TransactionContext transaction) {
        return getHandlerForSlot(slot).insert(getLocalSlot(slot), resource, amount, transaction);
    }

    @Override
    public int extract(int slot, T resource, int amount, TransactionContext transaction) {
        return getHandlerForSlot(slot).extract(getLocalSlot(slot), resource, amount, transaction);
    }

    @Override
    public long getCapacityAsLong(int slot, T resource) {
        return getHandlerForSlot(slot).getCapacityAsLong(getLocalSlot(slot), resource);
    }

    @Override
    public boolean isValid(int slot, T resource) {
        return getHandlerForSlot(slot).isValid(getLocalSlot(slot), resource);
    }
}
