package net.neoforged.neoforge.transfer.energy;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * Base implementation of a FE storage.
 */
public class SimpleEnergyHandler implements EnergyHandler {
    /**
     * Stays within 0 to capacity whenever it is changed through insert or extract. Capacity and
     * the two rate limits are fixed at construction.
     */
    protected int energy;
    protected final int capacity;
    protected final int maxInsert;
    protected final int maxExtract;

    public SimpleEnergyHandler(int capacity, int maxReceive, int maxExtract) {
        this.capacity = capacity;
        this.maxInsert = maxReceive;
        this.maxExtract = maxExtract;
    }

    @Override
    public int getAmountAsInt() {
        return energy;
    }

    @Override
    public int insert(int amount, TransactionContext transaction) {
        // A non-positive limit makes this handler refuse all insertion, so nothing is changed.
        if (amount <= 0 || maxInsert <= 0) {
            return 0;
        }

        // Limited by the request, the per-call limit and the free space. With capacity 1000,
        // energy 900, maxInsert 200 and amount 500, 100 is accepted.
        int accepted = Math.min(amount, Math.min(this.maxInsert, this.capacity - this.energy));
        if (accepted <= 0) return 0;
        applyChange(transaction, accepted);
        return accepted;
    }

    @Override
    public int extract(int amount, TransactionContext transaction) {
        if (amount <= 0 || maxExtract <= 0) {
            return 0;
        }

        int extracted = Math.min(amount, Math.min(this.maxExtract, this.energy));
        if (extracted <= 0) return 0;
        applyChange(transaction, -extracted);
        return extracted;
    }

    protected void onEnergyChanged(int previousEnergy) {}

    /**
     * Only the stored amount is written. Capacity and the limits come from the constructor.
     */
    public void serialize(ValueOutput output) {
        output.putInt("amount", this.energy);
    }

    public void deserialize(ValueInput input) {
        // A missing key loads as 0.
        this.energy = input.getIntOr("amount", 0);
    }

    private void applyChange(TransactionContext transaction, int delta) {
        // The change applies at once, clamped to 0 to capacity, so several changes in one
        // transaction add up and each sees the ones before it. A Transaction closed without a
        // commit puts back the energy from when the call was made.
        final int prev = this.energy;
        if (transaction instanceof Transaction tx) {
            tx.addRollbackAction(() -> {
                final int changed = this.energy;
                this.energy = prev;
                onEnergyChanged(changed);
            });
        }
        this.energy = Math.max(0, Math.min(capacity, this.energy + delta));
        onEnergyChanged(prev);
    }
}
