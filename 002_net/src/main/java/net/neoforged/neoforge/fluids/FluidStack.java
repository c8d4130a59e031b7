/*
 * Holds a fluid and an amount. Every empty stack, whose fluid is empty or whose amount is zero or
 * negative, is normalised in the getters to the empty fluid and amount 0. Because of this, equals
 * and hashCode treat all empty stacks alike, so new FluidStack(water, 0) equals EMPTY.
 */
package net.neoforged.neoforge.fluids;

import java.util.Objects;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * An amount of a fluid, in droplets (81000 per bucket). All empty stacks are equal.
 */
public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);

    private final Fluid fluid;
    private final int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public boolean isEmpty() {
        // A negative amount counts as empty, just like zero.
        return fluid == Fluids.EMPTY || amount <= 0;
    }

    public Fluid getFluid() {
        return isEmpty() ? Fluids.EMPTY : fluid;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FluidStack other && other.getFluid() == getFluid() && other.getAmount() == getAmount();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getFluid(), getAmount());
    }
}
