/*
 * Stores one fluid tank as a SimpleFluidContent data component on the item stack behind an
 * ItemAccess. Every read fetches the stack and its component again, falling back to
 * SimpleFluidContent.EMPTY when the component is missing. Insert and extract compute the new
 * content and hand it to setContent. setContent writes the component and pushes the stack back
 * through the access.
 */
package net.neoforged.neoforge.transfer.fluid;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public final class ItemAccessFluidHandler implements ResourceHandler<FluidResource> {
    private final ItemAccess access;
    private final DataComponentType<SimpleFluidContent> componentType;
    private final int capacity;

    public ItemAccessFluidHandler(ItemAccess access, DataComponentType<SimpleFluidContent> componentType, int capacity) {
        this.access = access;
        this.componentType = componentType;
        this.capacity = capacity;
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public FluidResource getResource(int slot) {
        var content = getContent();
        return content.isEmpty() ? FluidResource.EMPTY : FluidResource.of(content.toStack());
    }

    @Override
    public long getAmountAsLong(int slot) {
        return getContent().getAmount();
    }

    @Override
    public long getCapacityAsLong(int slot, FluidResource resource) {
        return capacity;
    }

    @Override
    public boolean isValid(int slot, FluidResource resource) {
        return true;
    }

    @Override
    public int insert(int slot, FluidResource resource, int amount, TransactionContext transaction) {
        if (resource == null || resource.isEmpty() || amount <= 0) return 0;
        var content = getContent();
        // A tank holding another fluid refuses the insert; an empty one takes any fluid.
        if (!content.isEmpty() && content.getFluid() != resource.getFluid()) return 0;
        int space = capacity - content.getAmount();
        if (space <= 0) return 0;
        // With a capacity of 2000 and 500 stored, a request of 3000 inserts 1500.
        int inserted = Math.min(amount, space);
        var next = new SimpleFluidContent(resource.getFluid(), content.getAmount() + inserted);
        setContent(next, transaction);
        return inserted;
    }

    @Override
    public int extract(int slot, FluidResource resource, int amount, TransactionContext transaction) {
        if (amount <= 0) return 0;
        var content = getContent();
        if (content.isEmpty()) return 0;
        // A null or empty resource drains whatever fluid is held.
        if (resource != null && !resource.isEmpty() && content.getFluid() != resource.getFluid()) return 0;
        int extracted = Math.min(amount, content.getAmount());
        var next = new SimpleFluidContent(content.getFluid(), content.getAmount() - extracted);
        setContent(next, transaction);
        return extracted;
    }

    private SimpleFluidContent getContent() {
        ItemStack stack = access.getStack();
        return stack.getOrDefault(componentType, SimpleFluidContent.EMPTY);
    }

    private void setContent(SimpleFluidContent content, TransactionContext transaction) {
        ItemStack stack = access.getStack();
        // A Transaction closed without a commit puts back a copy of the stack as it was.
        if (transaction instanceof Transaction tx) {
            // The copy must be taken before the component changes, because the same stack object
            // is then edited in place.
            ItemStack previous = stack.copy();
            tx.addRollbackAction(() -> access.setStack(previous));
        }
        // Content that counts as empty removes the component instead of storing it.
        if (content.isEmpty()) {
            stack.remove(componentType);
        } else {
            stack.set(componentType, content);
        }
        access.setStack(stack);
    }
}
