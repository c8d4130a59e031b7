package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * State object for transactions.<br>
 * Commit actions run on {@link #commit()} of a root transaction; rollback actions run on {@link #close()} if the
 * transaction was not committed. A nested transaction hands both to its parent when it commits.
 */
public final class Transaction implements TransactionContext, AutoCloseable {
    private final List<Runnable> commitActions = new ArrayList<>();
    private final List<Runnable> rollbackActions = new ArrayList<>();
    private final TransactionContext parent;
    private boolean committed;

    private Transaction(TransactionContext parent) {
        this.parent = parent;
    }

    public static Transaction openRoot() {
        return new Transaction(null);
    }

    public static Transaction open(TransactionContext parent) {
        // A null parent opens a root transaction.
        return new Transaction(parent);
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
        if (parent instanceof Transaction outer) {
            // The parent's commit runs these changes' commit actions, and its rollback undoes them.
            outer.commitActions.addAll(commitActions);
            outer.rollbackActions.addAll(rollbackActions);
            return;
        }
        for (var action : commitActions) {
            action.run();
        }
    }

    @Override
    public void close() {
        if (!committed) {
            // Runs in reverse registration order, so the latest change is undone first, and again
            // on each further close().
            for (int i = rollbackActions.size() - 1; i >= 0; i--) {
                rollbackActions.get(i).run();
            }
        }
    }
}
