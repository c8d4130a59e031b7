/*
 * Turns a resource handler's fill level into a comparator-style signal strength from 0 to 15.
 */
package net.neoforged.neoforge.transfer;

public final class ResourceHandlerUtil {
    private ResourceHandlerUtil() {
    }

    public static <T> int getRedstoneSignalFromResourceHandler(ResourceHandler<T> handler) {
        int slots = handler.size();
        if (slots == 0) {
            return 0;
        }

        double filled = 0.0D;
        int nonEmpty = 0;
        for (int i = 0; i < slots; i++) {
            long amount = handler.getAmountAsLong(i);
            if (amount > 0L) {
                long capacity = handler.getCapacityAsLong(i, handler.getResource(i));
                // A slot that reports zero capacity still counts as non-empty but adds nothing to
                // the fill.
                double frac = capacity > 0L ? (double) amount / (double) capacity : 0.0D;
                filled += frac;
                nonEmpty++;
            }
        }

        // Averages over all slots, empty ones included. With two slots, one half full and one
        // empty: 0.5 / 2 = 0.25, floor(0.25 * 14) = 3, plus 1 for a non-empty slot gives 4.
        filled /= (double) slots;
        return (int) Math.floor(filled * 14.0D) + (nonEmpty > 0 ? 1 : 0);
    }
}
