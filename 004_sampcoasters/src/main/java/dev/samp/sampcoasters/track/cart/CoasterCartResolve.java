package dev.samp.sampcoasters.track.cart;

import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tells coaster carts from other sub-levels: the cart-assembly code marks each cart sub-level it builds.
 */
public final class CoasterCartResolve {
    private static final Set<UUID> CARTS = ConcurrentHashMap.newKeySet();

    private CoasterCartResolve() {
    }

    /** Marks the sub-level as a coaster cart. */
    public static void markCart(SubLevel sub) {
        CARTS.add(sub.getUniqueId());
    }

    public static boolean isCartSubLevel(SubLevel sub) {
        return CARTS.contains(sub.getUniqueId());
    }
}
