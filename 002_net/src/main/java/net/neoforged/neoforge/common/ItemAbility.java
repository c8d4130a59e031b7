/*
 * Interns abilities by name so get returns one instance per id. With no equals override, abilities
 * compare by identity, and the concurrent map lets threads share the table.
 */
package net.neoforged.neoforge.common;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Minimal immutable ability identifier used by common-side APIs that only need stable names.
 */
public final class ItemAbility {
    private static final Map<String, ItemAbility> REGISTRY = new ConcurrentHashMap<>();

    private final String id;

    private ItemAbility(String id) {
        this.id = id;
    }

    public static ItemAbility get(String id) {
        Objects.requireNonNull(id, "id");
        // computeIfAbsent creates at most one instance per id under concurrent calls; null is
        // rejected first because ConcurrentHashMap forbids null keys.
        return REGISTRY.computeIfAbsent(id, ItemAbility::new);
    }

    public String id() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
