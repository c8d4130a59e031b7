package net.neoforged.neoforge.transfer.item;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * Minimal base class providing storage backed by a {@link NonNullList}, with insertion,
 * extraction, and read/write logic.
 *
 * <p>Subclass and override methods as required.
 *
 * @see ResourceHandler
 */
public class ItemStacksResourceHandler implements ResourceHandler<ItemResource> {
    /**
     * Empty slots hold ItemStack.EMPTY, never null.
     */
    protected final NonNullList<ItemStack> stacks;

    /** Creates a handler with {@code slots} empty slots. */
    public ItemStacksResourceHandler(int slots) {
        this.stacks = NonNullList.withSize(slots, ItemStack.EMPTY);
    }

    @Override
    public int size() {
        return stacks.size();
    }

    @Override
    public ItemResource getResource(int index) {
        var stack = stacks.get(index);
        return stack.isEmpty() ? ItemResource.EMPTY : ItemResource.of(stack);
    }

    @Override
    public long getAmountAsLong(int index) {
        return stacks.get(index).getCount();
    }

    /**
     * Sets the contents of {@code index} to {@code amount} of {@code resource}.
     */
    public void set(int index, ItemResource resource, int amount) {
        // Listeners are notified only if the item, components or count differ. Setting the same
        // contents again is silent. An amount of 0 or less stores ItemStack.EMPTY.
        var prevStack = stacks.get(index);
        var newStack = resource.toStack(amount);

        stacks.set(index, newStack);
        if (!ItemStack.isSameItemSameComponents(prevStack, newStack) || prevStack.getCount() != newStack.getCount()) {
            onContentsChanged(index, prevStack);
        }
    }

    @Override
    public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
        if (resource == null || resource.isEmpty() || amount <= 0 || !isValid(index, resource)) {
            return 0;
        }

        var existingStack = stacks.get(index);
        int maxStackSize = resource.getMaxStackSize();

        if (existingStack.isEmpty()) {
            // For an empty slot, the amount is capped at the item's max stack size, e.g. 100
            // requested with a max of 64 inserts 64.
            int insertable = Math.min(amount, maxStackSize);
            // The write happens now. Inside a Transaction, closing it without a commit undoes it.
            applyChange(transaction, index, () -> this.set(index, resource, insertable));
            return insertable;
        }

        if (!resource.matches(existingStack)) {
            // Non-matching resource in the slot, don't store any item
            return 0;
        }

        // Otherwise, only insert up to the max stack size
        int insertable = Math.min(amount, maxStackSize - existingStack.getCount());
        // A slot already at or above the max stack size accepts nothing. Example: 60 stored, max
        // 64, 10 offered gives 4 inserted.
        if (insertable <= 0) {
            return 0;
        }

        applyChange(transaction, index, () -> this.set(index, resource, existingStack.getCount() + insertable));
        return insertable;
    }

    @Override
    public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
        if (amount <= 0) {
            return 0;
        }

        var stack = stacks.get(index);
        if (stack.isEmpty()) {
            return 0;
        }

        // A resource argument of anything but "any item" means only extract that exact item
        if (resource != null && !resource.isEmpty() && !resource.matches(stack)) {
            return 0;
        }

        int extractedAmount = Math.min(amount, stack.getCount());
        // The slot's own stack is used as the resource, so a wildcard extraction keeps the stored
        // components. Example: 10 stored and 25 requested extracts 10 and empties the slot.
        applyChange(transaction, index, () -> set(index, ItemResource.of(stack), stack.getCount() - extractedAmount));

        return extractedAmount;
    }

    @Override
    public long getCapacityAsLong(int index, ItemResource resource) {
        // Limit to the resource's max stack size, the same item stored in the slot should always be stackable together.
        if (resource != null && !resource.isEmpty()) {
            // A given resource's capacity is its max stack size whatever the slot holds.
            return resource.getMaxStackSize();
        }

        // Capacity cannot be queried if no resource is specified and the slot is empty
        var stack = stacks.get(index);
        return stack.isEmpty() ? 0 : stack.getMaxStackSize();
    }

    /**
     * Returns {@code true} if the slot in the specified index can store the given item resource, or can store
     * any item resource if {@code resource} is empty.
     */
    @Override
    public boolean isValid(int index, ItemResource resource) {
        // Accepts everything by default. insert consults this, extract does not.
        return true;
    }

    /** Called when the contents of the given slot have changed. */
    protected void onContentsChanged(int index, ItemStack previousContents) {}

    /** Serializes the contents of this handler to {@code output} as a list of items at the {@code items} field. */
    public void serialize(ValueOutput output) {
        // Only non-empty slots are written, each tagged with its index, so the list can be sparse.
        var items = output.childrenList("items");
        for (int i = 0; i < stacks.size(); i++) {
            var stack = stacks.get(i);
            if (!stack.isEmpty()) {
                var itemOutput = items.addChild();
                itemOutput.putInt("slot", i);
                itemOutput.store("stack", ItemStack.CODEC, stack);
            }
        }
    }

    /** Deserializes items into this handler from {@code input}, following the same format as {@link #serialize}. */
    public void deserialize(ValueInput input) {
        // Make sure to reset the slots
        for (int i = 0; i < stacks.size(); i++) {
            // Slots absent from the input must end up empty rather than keep old contents.
            stacks.set(i, ItemStack.EMPTY);
        }

        for (var itemInput : input.childrenListOrEmpty("items")) {
            // A missing slot field reads as -1 and, like any out-of-range index, is skipped.
            int slot = itemInput.getIntOr("slot", -1);
            if (slot >= 0 && slot < stacks.size()) {
                // This writes the list directly, so onContentsChanged is not called. A stack that
                // fails to decode leaves its slot empty.
                itemInput.read("stack", ItemStack.CODEC).ifPresent(stack -> stacks.set(slot, stack));
            }
        }
    }

    private void applyChange(TransactionContext transaction, int index, Runnable change) {
        // The change applies at once, so later calls in the same transaction see it. Only a
        // Transaction can undo it: its rollback puts the slot's previous contents back.
        if (transaction instanceof Transaction tx) {
            var previous = stacks.get(index);
            tx.addRollbackAction(() -> set(index, ItemResource.of(previous), previous.getCount()));
        }
        change.run();
    }
}
