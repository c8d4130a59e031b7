/*
 * Abstract base that forwards each abstract ResourceHandler method unchanged to one wrapped
 * handler, so subclasses override only the calls they want to alter and reach the wrapped handler
 * through delegate(). getAmountAsInt is not overridden, so the interface default applies; it calls
 * this class's getAmountAsLong and therefore picks up any subclass override of it.
 */
package net.neoforged.neoforge.transfer;

import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public abstract class DelegatingResourceHandler<T> implements ResourceHandler<T> {
    private final ResourceHandler<T> delegate;

    protected DelegatingResourceHandler(ResourceHandler<T> delegate) {
        this.delegate = delegate;
    }

    protected ResourceHandler<T> delegate() {
        return delegate;
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public T getResource(int slot) {
        return delegate.getResource(slot);
    }

    @Override
    public long getAmountAsLong(int slot) {
        return delegate.getAmountAsLong(slot);
    }

    @Override
    public int insert(int slot, T resource, int amount, TransactionContext transaction) {
        return delegate.insert(slot, resource, amount, transaction);
    }

    @Override
    public int extract(int slot, T resource, int amount, TransactionContext transaction) {
        return delegate.extract(slot, resource, amount, transaction);
    }

    @Override
    public long getCapacityAsLong(int slot, T resource) {
        return delegate.getCapacityAsLong(slot, resource);
    }

    @Override
    public boolean isValid(int slot, T resource) {
        return delegate.isValid(slot, resource);
    }
}
