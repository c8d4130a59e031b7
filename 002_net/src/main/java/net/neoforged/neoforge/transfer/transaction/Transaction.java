package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * State object for transactions.<br>
 * Commit actions run on {@link #commit()}; rollback actions run on {@link #close()} if the transaction was not committed.
 */
public final class Transaction implements TransactionContext, AutoCloseable {
    private final List<Runnable> commitActions = new ArrayList<>();
    private final List<Runnable> rollbackActions = new ArrayList<>();
    private boolean committed;

    private Transaction() {

    }

    public static Transaction openRoot() {
        return new Transaction();
    }

    public static Transaction open(TransactionContext parent) {
        // The parent is not stored; each transaction keeps its own action lists.
        return new Transaction();
    }

    public void addCommitAction(Runnable action) {
        commitActions.add(action);
    }

    public void addRollbackAction(Runnable action) {
        rollbackActions.add(action);
    }

    public void commit() {
        // Set before the actions run, so close() skips rollback even if a commit action throws.
        committed = true;
        for (var action : commitActions) {
            action.run();
        }
    }

    @Override
    public void close() {
        if (!committed) {
            // Runs in registration order, and again on each further close().
            for (var action : rollbackActions) {
                action.run();
            }
        }
    }
}
