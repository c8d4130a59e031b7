// Stand-in for Minecraft (not the real Minecraft): codec helpers: an id-to-value mapper filled late.
package net.minecraft.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ExtraCodecs {
    private ExtraCodecs() {
    }

    /**
     * Maps ids to values only; the game's mapper also builds a codec from them.
     */
    public static final class LateBoundIdMapper<I, V> {
        private final Map<I, V> byId = new LinkedHashMap<>();

        public LateBoundIdMapper<I, V> put(I id, V value) {
            Objects.requireNonNull(value, "Value must be non-null");
            if (byId.putIfAbsent(id, value) != null) {
                throw new IllegalArgumentException("Duplicate entry " + id);
            }
            return this;
        }

        public V getValue(I id) {
            return byId.get(id);
        }

        public Set<I> keySet() {
            return Collections.unmodifiableSet(byId.keySet());
        }
    }
}
