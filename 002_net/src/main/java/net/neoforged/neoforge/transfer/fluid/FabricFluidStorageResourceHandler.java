/*
 * Adapts a Fabric Storage of FluidVariant to the ResourceHandler view. Slots are the storage's
 * views in iteration order, so each slot query walks the iterator up to the index asked for. An
 * index past the last view reads as empty, with a bucket's volume as its capacity. Insert and
 * extract ignore the slot and act on the storage as a whole. They bridge the two transaction
 * systems: each call opens a Fabric outer transaction, which either ends at once or is tied to the
 * NeoForge Transaction's commit and rollback.
 */
package net.neoforged.neoforge.transfer.fluid;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public final class FabricFluidStorageResourceHandler implements ResourceHandler<FluidResource> {
    private final Storage<FluidVariant> storage;
    private final ItemAccess access;

    public FabricFluidStorageResourceHandler(Storage<FluidVariant> storage, ItemAccess access) {
        this.storage = storage;
        this.access = access;
    }

    @Override
    public int size() {
        int count = 0;
        for (StorageView<FluidVariant> ignored : this.storage) {
            count++;
        }
        // A storage with no views still reports one slot, so size never returns 0.
        return Math.max(count, 1);
    }

    @Override
    public FluidResource getResource(int slot) {
        int index = 0;
        for (var view : this.storage) {
            if (index == slot) {
                // A blank variant or a non-positive amount reads as FluidResource.EMPTY, even
                // though the view exists.
                if (view.isResourceBlank() || view.getAmount() <= 0) return FluidResource.EMPTY;
                return FluidResource.of(view.getResource().getFluid());
            }
            index++;
        }
        return FluidResource.EMPTY;
    }

    @Override
    public long getAmountAsLong(int slot) {
        int index = 0;
        for (var view : this.storage) {
            if (index == slot) {
                return view.getAmount();
            }
            index++;
        }
        return 0L;
    }

    @Override
    public long getCapacityAsLong(int slot, FluidResource resource) {
        int index = 0;
        for (var view : this.storage) {
            if (index == slot) {
                return view.getCapacity();
            }
            index++;
        }
        // Reached only when slot is at or past the number of views, as for the single slot an
        // empty storage reports.
        return FluidType.BUCKET_VOLUME;
    }

    @Override
    public boolean isValid(int slot, FluidResource resource) {
        return true;
    }

    @Override
    public int insert(int slot, FluidResource resource, int amount, TransactionContext transactionContext) {
        if (resource == null || resource.isEmpty() || amount <= 0) {
            return 0;
        }

        FluidVariant variant = FluidVariant.of(resource.getFluid());
        // With a NeoForge Transaction, the Fabric transaction stays open after a successful
        // insert. Committing the NeoForge transaction commits it, and rolling back aborts it, so
        // the storage change follows the caller's outcome.
        if (transactionContext instanceof Transaction neoTx) {
            var tx = net.fabricmc.fabric.api.transfer.v1.transaction.Transaction.openOuter();
            long inserted = storage.insert(variant, amount, tx);
            if (inserted > 0) {
                neoTx.addCommitAction(tx::commit);
                neoTx.addRollbackAction(tx::abort);
                return (int) inserted;
            }
            // Nothing was inserted, so the Fabric transaction is aborted at once and no actions
            // are registered.
            tx.abort();
        } else {
            // Any other context gets an immediate result: a successful insert is committed here,
            // and closing the try block aborts one that moved nothing.
            try (var tx = net.fabricmc.fabric.api.transfer.v1.transaction.Transaction.openOuter()) {
                long inserted = storage.insert(variant, amount, tx);
                if (inserted > 0) {
                    tx.commit();
                    return (int) inserted;
                }
            }
        }
        return 0;
    }

    @Override
    public int extract(int slot, FluidResource resource, int amount, TransactionContext transactionContext) {
        if (resource == null || resource.isEmpty() || amount <= 0) {
            return 0;
        }

        // Extraction mirrors insert, including how both kinds of context are handled; the resource
        // must be non-empty, so a null or empty resource cannot drain whatever is stored.
        FluidVariant variant = FluidVariant.of(resource.getFluid());
        if (transactionContext instanceof Transaction neoTx) {
            var tx = net.fabricmc.fabric.api.transfer.v1.transaction.Transaction.openOuter();
            long extracted = storage.extract(variant, amount, tx);
            if (extracted > 0) {
                neoTx.addCommitAction(tx::commit);
                neoTx.addRollbackAction(tx::abort);
                return (int) extracted;
            }
            tx.abort();
        } else {
            try (var tx = net.fabricmc.fabric.api.transfer.v1.transaction.Transaction.openOuter()) {
                long extracted = storage.extract(variant, amount, tx);
                if (extracted > 0) {
                    tx.commit();
                    return (int) extracted;
                }
            }
        }
        return 0;
    }
}
