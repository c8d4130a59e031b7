// Stand-in for Fabric API (not the real Fabric API): a fluid as a storage resource.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import net.minecraft.world.level.material.Fluid;

public final class FluidVariant {
    private final Fluid fluid;

    private FluidVariant(Fluid fluid) {
        this.fluid = fluid;
    }

    public static FluidVariant of(Fluid fluid) {
        return new FluidVariant(fluid);
    }

    public Fluid getFluid() {
        return fluid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FluidVariant other && other.fluid == fluid;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(fluid);
    }
}
