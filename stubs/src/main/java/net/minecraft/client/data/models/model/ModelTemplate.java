// Stand-in for Minecraft (not the real Minecraft): a model template for data generation: parent, suffix, required slots.
package net.minecraft.client.data.models.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class ModelTemplate {
    public final Optional<Identifier> model;
    public final Optional<String> suffix;
    public final Set<TextureSlot> requiredSlots;

    public ModelTemplate(Optional<Identifier> model, Optional<String> suffix, TextureSlot... requiredSlots) {
        this.model = model;
        this.suffix = suffix;
        this.requiredSlots = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(requiredSlots)));
    }
}
