package dev.samp.sampcoasters.client.cart;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * The cart being edited on this client, if any; bezier handle editing and cart editing exclude each other.
 */
public final class CoasterCartEditMode {
    private static @Nullable UUID activeCart;

    private CoasterCartEditMode() {
    }

    public static boolean isActive() {
        return activeCart != null;
    }

    public static void clear() {
        activeCart = null;
    }
}
