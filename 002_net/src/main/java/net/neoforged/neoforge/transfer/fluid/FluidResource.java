/*
 * Wraps a single Fluid as an immutable resource key with no amount; two resources are equal
 * exactly when they hold the same Fluid instance.
 */
package net.neoforged.neoforge.transfer.fluid;

import java.util.Objects;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.resource.Resource;

/**
 * Immutable fluid type resource descriptor.
 */
public final class FluidResource implements Resource {
    public static final FluidResource EMPTY = new FluidResource(Fluids.EMPTY);

    private final Fluid fluid;

    private FluidResource(Fluid fluid) {
        this.fluid = fluid;
    }

    public static FluidResource of(FluidStack stack) {
        if (stack == null || stack.isEmpty()) return EMPTY;
        return new FluidResource(stack.getFluid());
    }

    /**
     * Makes a new instance on each call, so compare with equals rather than ==; of(Fluids.EMPTY)
     * is empty by isEmpty without being the EMPTY constant.
     */
    public static FluidResource of(Fluid fluid) {
        return new FluidResource(fluid);
    }

    public FluidStack toStack(int amount) {
        // An empty resource or a non-positive amount yields FluidStack.EMPTY rather than a
        // zero-sized stack.
        if (isEmpty() || amount <= 0) {
            return FluidStack.EMPTY;
        }
        return new FluidStack(fluid, amount);
    }

    @Override
    public boolean isEmpty() {
        return fluid == Fluids.EMPTY;
    }

    public Fluid getFluid() {
        return fluid;
    }

    /**
     * Compares the fluid only, so a stack of any amount matches; a null stack never does.
     */
    public boolean matches(FluidStack stack) {
        return stack != null && stack.getFluid() == fluid;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof FluidResource other) {
            return this.fluid == other.fluid;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(fluid);
    }
}
