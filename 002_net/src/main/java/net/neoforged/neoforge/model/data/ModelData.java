/*
 * Immutable map from model properties to values, keyed by object identity, that is built and
 * extended through a Builder. derive copies the current entries into a fresh builder. build copies
 * the builder's map, so later with calls don't alter an instance already built, and it returns the
 * shared EMPTY when no entries remain.
 */
package net.neoforged.neoforge.model.data;

import java.util.IdentityHashMap;
import java.util.Map;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData(Map.of());

    private final Map<ModelProperty<?>, Object> data;

    private ModelData(Map<ModelProperty<?>, Object> data) {
        this.data = data;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static <T> ModelData of(ModelProperty<T> property, T value) {
        return builder().with(property, value).build();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(ModelProperty<T> property) {
        // Returns null for a property that was never set or that was removed by passing a null
        // value.
        return (T) data.get(property);
    }

    public Builder derive() {
        return new Builder(data);
    }

    public static final class Builder {
        private final IdentityHashMap<ModelProperty<?>, Object> data;

        private Builder() {
            data = new IdentityHashMap<>();
        }

        private Builder(Map<ModelProperty<?>, Object> source) {
            data = new IdentityHashMap<>(source);
        }

        public <T> Builder with(ModelProperty<T> property, T value) {
            // A null value removes the property, so with(p, null) on a derived builder drops an
            // inherited entry.
            if (value == null) {
                data.remove(property);
            } else {
                data.put(property, value);
            }
            return this;
        }

        public ModelData build() {
            if (data.isEmpty()) {
                return ModelData.EMPTY;
            }
            Map<ModelProperty<?>, Object> snapshot = new IdentityHashMap<>(data);
            return new ModelData(snapshot);
        }
    }
}
