/*
 * Presents one bucket item, reached through an ItemAccess, as a one-slot fluid tank that holds
 * either nothing or exactly one bucket's volume. Partial amounts never move. Insert swaps an empty
 * bucket for the fluid's filled bucket item, and extract swaps a filled bucket for an empty one;
 * both go through the private exchange step. The slot argument is not read, and the item is
 * fetched from the access again on every call.
 */
package net.neoforged.neoforge.transfer.fluid;

import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * A {@link ResourceHandler} exposing a bucket item's content as a single fluid tank of 1 bucket
 * capacity.
 */
public final class BucketFluidHandler implements ResourceHandler<FluidResource> {
    private final ItemAccess access;

    public BucketFluidHandler(ItemAccess access) {
        this.access = access;
    }

    /**
     * True for the plain empty bucket or for a bucket item holding a real fluid; a bucket item
     * whose content is Fluids.EMPTY and which is not the plain bucket gives false.
     */
    public static boolean isFluidItem(ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (stack.getItem() instanceof BucketItem bucket && bucket.getContent() != Fluids.EMPTY) return true;
        return stack.is(Items.BUCKET);
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public FluidResource getResource(int slot) {
        ItemStack stack = access.getStack();
        if (stack.getItem() instanceof BucketItem bucket && bucket.getContent() != Fluids.EMPTY) {
            return FluidResource.of(bucket.getContent());
        }
        return FluidResource.EMPTY;
    }

    @Override
    public long getAmountAsLong(int slot) {
        ItemStack stack = access.getStack();
        // A filled bucket reports a full bucket's volume; anything else, the empty bucket
        // included, reports 0.
        if (stack.getItem() instanceof BucketItem bucket && bucket.getContent() != Fluids.EMPTY) {
            return FluidType.BUCKET_VOLUME;
        }
        return 0L;
    }

    @Override
    public long getCapacityAsLong(int slot, FluidResource resource) {
        return FluidType.BUCKET_VOLUME;
    }

    @Override
    public boolean isValid(int slot, FluidResource resource) {
        return true;
    }

    @Override
    public int insert(int slot, FluidResource resource, int amount, TransactionContext transaction) {
        // Only whole buckets move. A request below one bucket's volume gets 0, and a larger one
        // still gets exactly one bucket back, so asking for one and a half buckets returns one
        // bucket.
        if (resource == null || resource.isEmpty() || amount < FluidType.BUCKET_VOLUME) {
            return 0;
        }
        ItemStack stack = access.getStack();
        if (!stack.is(Items.BUCKET)) {
            return 0;
        }
        // The fluid must have its own bucket item; a null or air result leaves nothing to swap the
        // empty bucket for.
        Item item = resource.getFluid().getBucket();
        if (item == null || item == Items.AIR) {
            return 0;
        }
        return exchange(ItemResource.of(Items.BUCKET), ItemResource.of(item), transaction) ? FluidType.BUCKET_VOLUME : 0;
    }

    @Override
    public int extract(int slot, FluidResource resource, int amount, TransactionContext transaction) {
        if (amount < FluidType.BUCKET_VOLUME) {
            return 0;
        }
        ItemStack stack = access.getStack();
        if (!(stack.getItem() instanceof BucketItem bucketItem) || bucketItem.getContent() == Fluids.EMPTY) {
            return 0;
        }
        Fluid fluid = bucketItem.getContent();
        // A null or empty resource drains whatever the bucket holds; otherwise the requested fluid
        // must be the bucket's own.
        if (resource != null && !resource.isEmpty() && resource.getFluid() != fluid) {
            return 0;
        }
        return exchange(ItemResource.of(stack), ItemResource.of(Items.BUCKET), transaction) ? FluidType.BUCKET_VOLUME : 0;
    }

    /**
     * Exchanges one {@code from} item for one {@code to} item through the access, inside the caller's
     * transaction, so the rest of a stack stays. Where the access cannot take {@code to}, nothing changes.
     */
    private boolean exchange(ItemResource from, ItemResource to, TransactionContext transaction) {
        try (Transaction exchange = Transaction.open(transaction)) {
            // The && short-circuits, so insert runs only after exactly one item was taken. If
            // insert then takes fewer than one, the nested transaction closes uncommitted and the
            // extract is undone.
            if (access.extract(from, 1, exchange) == 1 && access.insert(to, 1, exchange) == 1) {
                exchange.commit();
                return true;
            }
        }
        return false;
    }
}
