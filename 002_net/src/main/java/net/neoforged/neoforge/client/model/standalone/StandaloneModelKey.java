/*
 * Names a standalone model of type T; toString calls the supplier afresh on every call rather than
 * storing it.
 */
package net.neoforged.neoforge.client.model.standalone;

import java.util.function.Supplier;

public final class StandaloneModelKey<T> {
    private final Supplier<String> idSupplier;

    public StandaloneModelKey(Supplier<String> idSupplier) {
        this.idSupplier = idSupplier;
    }

    @Override
    public String toString() {
        return idSupplier.get();
    }
}
