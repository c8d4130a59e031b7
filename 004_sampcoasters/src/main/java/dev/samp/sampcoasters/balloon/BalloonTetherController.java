/*
 * Holds the host key each balloon sub-level is tied to. Register overwrites any earlier tie for
 * the same balloon, and unregister drops it.
 */
package dev.samp.sampcoasters.balloon;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The tethers: which host cell each balloon is tied to.
 */
public final class BalloonTetherController {
    /**
     * A concurrent map keyed only by balloon UUID and shared by every level.
     */
    private static final Map<UUID, BalloonHostKey> TETHERS = new ConcurrentHashMap<>();

    private BalloonTetherController() {
    }

    public static void register(UUID balloon, BalloonHostKey host) {
        TETHERS.put(balloon, host);
    }

    public static void unregister(UUID balloon) {
        TETHERS.remove(balloon);
    }

    public static boolean isTethered(UUID balloon) {
        return TETHERS.containsKey(balloon);
    }
}
