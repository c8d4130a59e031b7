// Stand-in for Minecraft (not the real Minecraft): a set of default attribute values.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<String, Double> values;

    private AttributeSupplier(Map<String, Double> values) {
        this.values = Map.copyOf(values);
    }

    public static Builder builder() {
        return new Builder();
    }

    public double getBaseValue(String attribute) {
        // An attribute that was never added gives 0 in this stub, unlike Minecraft, which throws.
        return values.getOrDefault(attribute, 0.0);
    }

    public static class Builder {
        private final Map<String, Double> values = new HashMap<>();

        public Builder add(String attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public AttributeSupplier build() {
            return new AttributeSupplier(values);
        }
    }
}
