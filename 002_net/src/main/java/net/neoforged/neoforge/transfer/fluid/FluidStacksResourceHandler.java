/*
 * Keeps a fixed-size list of fluid tanks that share one capacity and exposes them as
 * resource-handler slots. Insert and extract work out the amount, then route the write through
 * applyChange, which records a rollback step before calling set. set swaps the stack and fires
 * onContentsChanged, the hook subclasses override. serialize and deserialize write and read the
 * same fluids list, keyed by tank index, so only non-empty tanks are stored.
 */
package net.neoforged.neoforge.transfer.fluid;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public class FluidStacksResourceHandler implements ResourceHandler<FluidResource> {
    protected final NonNullList<FluidStack> stacks;
    private final int capacityPerTank;

    public FluidStacksResourceHandler(int slots, int capacityPerTank) {
        this.stacks = NonNullList.withSize(slots, FluidStack.EMPTY);
        this.capacityPerTank = capacityPerTank;
    }

    @Override
    public int size() {
        return stacks.size();
    }

    @Override
    public FluidResource getResource(int slot) {
        FluidStack stack = stacks.get(slot);
        return stack.isEmpty() ? FluidResource.EMPTY : FluidResource.of(stack);
    }

    @Override
    public long getAmountAsLong(int slot) {
        return stacks.get(slot).getAmount();
    }

    @Override
    public long getCapacityAsLong(int slot, FluidResource resource) {
        return capacityPerTank;
    }

    @Override
    public boolean isValid(int slot, FluidResource resource) {
        return true;
    }

    @Override
    public int insert(int slot, FluidResource resource, int amount, TransactionContext transaction) {
        if (resource == null || resource.isEmpty() || amount <= 0) return 0;
        FluidStack existing = stacks.get(slot);
        if (existing.isEmpty()) {
            // An empty tank takes any fluid, up to the shared capacity: with a capacity of 4000,
            // inserting 5000 returns 4000.
            int inserted = Math.min(amount, capacityPerTank);
            applyChange(transaction, slot, () -> set(slot, resource, inserted));
            return inserted;
        }
        // A filled tank only takes more of its own fluid. With 3000 held out of 4000, a request of
        // 2000 returns 1000 and leaves the tank full.
        if (!resource.matches(existing)) return 0;
        int space = capacityPerTank - existing.getAmount();
        if (space <= 0) return 0;
        int inserted = Math.min(amount, space);
        applyChange(transaction, slot, () -> set(slot, resource, existing.getAmount() + inserted));
        return inserted;
    }

    @Override
    public int extract(int slot, FluidResource resource, int amount, TransactionContext transaction) {
        if (amount <= 0) return 0;
        FluidStack existing = stacks.get(slot);
        if (existing.isEmpty()) return 0;
        // A null or empty resource drains whatever the tank holds.
        if (resource != null && !resource.isEmpty() && !resource.matches(existing)) return 0;
        int extracted = Math.min(amount, existing.getAmount());
        // Draining the last of the fluid sets the amount to 0, which toStack turns into
        // FluidStack.EMPTY, so the tank reads as empty again.
        applyChange(transaction, slot, () -> set(slot, FluidResource.of(existing), existing.getAmount() - extracted));
        return extracted;
    }

    public void set(int slot, FluidResource resource, int amount) {
        FluidStack prev = stacks.get(slot);
        FluidStack next = resource.toStack(amount);
        stacks.set(slot, next);
        // The hook fires only when the new stack is not equal to the old one, so writing the same
        // contents is silent.
        if (!prev.equals(next)) onContentsChanged(slot, prev);
    }

    /** Writes each non-empty tank to the {@code fluids} list as its {@code tank} index, {@code fluid} id and {@code amount}. */
    public void serialize(ValueOutput output) {
        var fluids = output.childrenList("fluids");
        for (int i = 0; i < stacks.size(); i++) {
            var stack = stacks.get(i);
            if (!stack.isEmpty()) {
                var fluidOutput = fluids.addChild();
                fluidOutput.putInt("tank", i);
                fluidOutput.putString("fluid", BuiltInRegistries.FLUID.getKey(stack.getFluid()).toString());
                fluidOutput.putInt("amount", stack.getAmount());
            }
        }
    }

    /** Reads the tanks back in the format of {@link #serialize}; tanks absent from the input end up empty. */
    public void deserialize(ValueInput input) {
        for (int i = 0; i < stacks.size(); i++) {
            stacks.set(i, FluidStack.EMPTY);
        }
        for (var fluidInput : input.childrenListOrEmpty("fluids")) {
            // Entries with no tank index, or with one outside the current tank count, are skipped.
            int tank = fluidInput.getIntOr("tank", -1);
            if (tank >= 0 && tank < stacks.size()) {
                var fluid = BuiltInRegistries.FLUID.getValue(Identifier.parse(fluidInput.getStringOr("fluid", "minecraft:empty")));
                // A fluid id with no registry match leaves the tank empty.
                stacks.set(tank, fluid == null ? FluidStack.EMPTY : new FluidStack(fluid, fluidInput.getIntOr("amount", 0)));
            }
        }
    }

    protected void onContentsChanged(int index, FluidStack previousContents) {
    }

    private void applyChange(TransactionContext transaction, int slot, Runnable change) {
        // The write happens at once, so later calls in the same transaction see it. A Transaction
        // closed without a commit puts the tank's previous contents back.
        if (transaction instanceof Transaction tx) {
            // The stack is captured before the change runs. The rollback goes through set, so
            // onContentsChanged fires on undo as well.
            FluidStack previous = stacks.get(slot);
            tx.addRollbackAction(() -> set(slot, FluidResource.of(previous), previous.getAmount()));
        }
        change.run();
    }
}
