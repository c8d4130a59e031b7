package net.neoforged.neoforge.client.model.generators.template;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.client.data.models.model.TextureSlot;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.common.util.TransformationHelper;

/**
 * Builder that produces a Minecraft {@link ModelTemplate} from a parent and the required texture slots.
 *
 * <p>Elements, render type and root transforms are accepted but not included in the built template.
 */
public final class ExtendedModelTemplateBuilder {
    /**
     * Insertion-ordered set: slots keep the order they were added in, and a repeated slot appears
     * only once.
     */
    private final Set<TextureSlot> requiredSlots = new LinkedHashSet<>();
    private Identifier parent;

    private ExtendedModelTemplateBuilder() {
    }

    public static ExtendedModelTemplateBuilder builder() {
        return new ExtendedModelTemplateBuilder();
    }

    public ExtendedModelTemplateBuilder requiredTextureSlot(final TextureSlot slot) {
        this.requiredSlots.add(slot);
        return this;
    }

    public ExtendedModelTemplateBuilder parent(final Identifier parent) {
        this.parent = parent;
        return this;
    }

    /** Runs the consumer on a new element builder; the element is not included in the template. */
    public ExtendedModelTemplateBuilder element(final Consumer<ElementBuilder> consumer) {
        // The element is built and then dropped, but the consumer still runs, so any side effects
        // it has still happen.
        consumer.accept(new ElementBuilder());
        return this;
    }

    /** The render type is ignored. */
    public ExtendedModelTemplateBuilder renderType(final String renderType) {
        return this;
    }

    public ExtendedModelTemplateBuilder rootTransforms(final Consumer<TransformBuilder> consumer) {
        // The transforms are built and then dropped, but the consumer still runs.
        consumer.accept(new TransformBuilder());
        return this;
    }

    /**
     * Can be called again after more changes. If no parent was set, the template has no parent
     * model. The template never has a suffix.
     */
    public ModelTemplate build() {
        return new ModelTemplate(Optional.ofNullable(parent), Optional.empty(), requiredSlots.toArray(TextureSlot[]::new));
    }

    /** Element builder whose settings are ignored. */
    public static final class ElementBuilder {
        public ElementBuilder cube(final TextureSlot slot) {
            return this;
        }
    }

    /** Transform builder whose settings are ignored. */
    public static final class TransformBuilder {
        public TransformBuilder scale(final float scale) {
            return this;
        }

        public TransformBuilder origin(final TransformationHelper.TransformOrigin origin) {
            return this;
        }
    }
}
