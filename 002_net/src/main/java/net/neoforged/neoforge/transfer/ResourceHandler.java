/*
 * Slot-indexed store of resources with amounts kept as longs, supporting insertion and extraction
 * within a transaction context plus capacity and validity checks per slot.
 */
package net.neoforged.neoforge.transfer;

import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public interface ResourceHandler<T> {
    int size();

    T getResource(int slot);

    long getAmountAsLong(int slot);

    default int getAmountAsInt(int slot) {
        // Clamps to the int range, so an amount of 3,000,000,000 returns Integer.MAX_VALUE.
        long amount = getAmountAsLong(slot);
        return amount > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) amount;
    }

    int insert(int slot, T resource, int amount, TransactionContext transaction);

    int extract(int slot, T resource, int amount, TransactionContext transaction);

    long getCapacityAsLong(int slot, T resource);

    boolean isValid(int slot, T resource);
}
