/*
 * Holds a bucket volume constant; the class cannot be instantiated.
 */
package net.neoforged.neoforge.fluids;

public final class FluidType {
    public static final int BUCKET_VOLUME = 81000;

    private FluidType() {
    }
}
