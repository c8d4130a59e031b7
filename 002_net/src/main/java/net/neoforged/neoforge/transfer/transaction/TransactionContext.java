package net.neoforged.neoforge.transfer.transaction;

/**
 * Context object that a {@link Transaction} can be opened in.
 */
public interface TransactionContext {
}
