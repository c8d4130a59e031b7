/*
 * Default-namespace identifiers naming the food level and experience level GUI layers, for
 * comparing against a layer event's name.
 */
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.Identifier;

/**
 * Identifiers of vanilla GUI layers.
 */
public final class VanillaGuiLayers {
    public static final Identifier FOOD_LEVEL = Identifier.withDefaultNamespace("food_level");
    public static final Identifier EXPERIENCE_LEVEL = Identifier.withDefaultNamespace("experience_level");

    /**
     * Private so the constants holder is never instantiated.
     */
    private VanillaGuiLayers() {
    }
}
