// Stand-in for Fabric API (not the real Fabric API): an outer transaction: one per thread at a time, committed or aborted once.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.ArrayList;
import java.util.List;

public final class Transaction implements TransactionContext, AutoCloseable {
    private static final ThreadLocal<Transaction> OPEN = new ThreadLocal<>();
    private final List<CloseCallback> callbacks = new ArrayList<>();

    private Transaction() {
    }

    public static Transaction openOuter() {
        if (OPEN.get() != null) {
            throw new IllegalStateException("An outer transaction is already active on this thread.");
        }
        Transaction transaction = new Transaction();
        OPEN.set(transaction);
        return transaction;
    }

    @Override
    public void addCloseCallback(CloseCallback callback) {
        callbacks.add(callback);
    }

    public void commit() {
        close(true);
    }

    public void abort() {
        close(false);
    }

    /** Closing a transaction that was neither committed nor aborted aborts it. */
    @Override
    public void close() {
        if (OPEN.get() == this) {
            abort();
        }
    }

    private void close(boolean committed) {
        if (OPEN.get() != this) {
            throw new IllegalStateException("Transaction is not open.");
        }
        OPEN.remove();
        callbacks.forEach(callback -> callback.onClose(this, committed));
    }
}
