// Stand-in for Fabric API (not the real Fabric API): the transaction a storage operation belongs to.
package net.fabricmc.fabric.api.transfer.v1.transaction;

public interface TransactionContext {
    /** Runs the callback when this transaction closes; a storage keeps or undoes its change there. */
    void addCloseCallback(CloseCallback callback);

    @FunctionalInterface
    interface CloseCallback {
        void onClose(TransactionContext transaction, boolean committed);
    }
}
