// Stand-in for the Ponder library (not the real Ponder library): the scene builder: each call adds to its scene an instruction that records, when played, what it would show.
package com.zurrtum.create.client.ponder.foundation;

import com.zurrtum.create.client.ponder.api.PonderPalette;
import com.zurrtum.create.client.ponder.api.element.ElementLink;
import com.zurrtum.create.client.ponder.api.element.WorldSectionElement;
import com.zurrtum.create.client.ponder.api.scene.SceneBuilder;
import com.zurrtum.create.client.ponder.api.scene.Selection;
import com.zurrtum.create.client.ponder.foundation.instruction.FadeIntoSceneInstruction;
import com.zurrtum.create.client.ponder.foundation.instruction.FadeOutOfSceneInstruction;
import com.zurrtum.create.client.ponder.foundation.instruction.PonderInstruction;
import com.zurrtum.create.catnip.math.Pointing;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Turns each storyboard call into a PonderInstruction added to the scene, so nothing takes effect
 * until PonderScene.play runs them in order. Most calls only record a line saying what they would
 * show. idle advances the scene clock, the section calls add the element and set or clear its
 * visibility, and attachKeyFrame marks the current tick. Text and control lines come from the
 * builders' toString at play time, so calls chained after showText or showControls still appear.
 */
public class PonderSceneBuilder implements SceneBuilder {
    private final PonderScene scene;
    private final WorldInstructions world = new WorldInstructions();
    private final OverlayInstructions overlay = new OverlayInstructions();
    private final EffectInstructions effects = new EffectInstructions();

    public PonderSceneBuilder(PonderScene scene) {
        this.scene = scene;
    }

    @Override
    public PonderScene getScene() {
        return scene;
    }

    public void addInstruction(PonderInstruction instruction) {
        scene.addInstruction(instruction);
    }

    private void add(Supplier<String> what, Consumer<PonderScene> effect) {
        addInstruction(new PonderInstruction(what, effect));
    }

    private void show(Supplier<String> what) {
        add(what, s -> {
        });
    }

    /**
     * The title text is ignored here and only the scene id is set, whereas Ponder also uses the
     * title as the scene's displayed name.
     */
    public void title(String sceneId, String title) {
        scene.setTitle(sceneId, title);
    }

    public void configureBasePlate(int xOffset, int zOffset, int basePlateSize) {
        show(() -> "base plate at " + xOffset + "," + zOffset + " size " + basePlateSize);
    }

    public void scaleSceneView(float factor) {
        show(() -> "view scaled by " + factor);
    }

    public void setSceneOffsetY(float yOffset) {
        show(() -> "view raised by " + yOffset);
    }

    public void showBasePlate() {
        show(() -> "show base plate");
    }

    public void idle(int ticks) {
        add(() -> "idle " + ticks, s -> s.idle(ticks));
    }

    public WorldInstructions world() {
        return world;
    }

    public OverlayInstructions overlay() {
        return overlay;
    }

    public EffectInstructions effects() {
        return effects;
    }

    private static String item(ItemStack stack) {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    public class WorldInstructions {
        public ElementLink<WorldSectionElement> showIndependentSection(Selection selection, Direction fadeInDirection) {
            return showSection(selection, fadeInDirection, 15);
        }

        public ElementLink<WorldSectionElement> showIndependentSectionImmediately(Selection selection) {
            return showSection(selection, Direction.DOWN, 0);
        }

        private ElementLink<WorldSectionElement> showSection(Selection selection, Direction fadeInDirection, int fadeInTicks) {
            FadeIntoSceneInstruction<WorldSectionElement> instruction = new FadeIntoSceneInstruction<>(fadeInTicks, fadeInDirection, new WorldSectionElement(selection));
            addInstruction(instruction);
            return instruction.createLink(scene);
        }

        public void hideIndependentSection(ElementLink<WorldSectionElement> link, Direction fadeOutDirection) {
            addInstruction(new FadeOutOfSceneInstruction<>(15, fadeOutDirection, link));
        }

        /**
         * Only a line is recorded and the linked section is not moved, unlike Ponder, which
         * animates it by the offset over the duration.
         */
        public void moveSection(ElementLink<WorldSectionElement> link, Vec3 offset, int duration) {
            show(() -> "move " + link + " by " + offset + " in " + duration + " ticks");
        }
    }

    public class OverlayInstructions {
        public TextElementBuilder showText(int duration) {
            TextElementBuilder text = new TextElementBuilder(duration);
            show(text::toString);
            return text;
        }

        public InputElementBuilder showControls(Vec3 sceneSpace, Pointing direction, int duration) {
            InputElementBuilder input = new InputElementBuilder(sceneSpace, direction, duration);
            show(input::toString);
            return input;
        }

        public void chaseBoundingBoxOutline(PonderPalette color, Object slot, AABB boundingBox, int duration) {
            show(() -> color + " outline " + slot + " " + boundingBox + " for " + duration + " ticks");
        }

        public void showBigLine(PonderPalette color, Vec3 start, Vec3 end, int duration) {
            show(() -> color + " line " + start + " -> " + end + " for " + duration + " ticks");
        }
    }

    public class EffectInstructions {
        public ParticleEmitter simpleParticleEmitter(ParticleOptions particle, Vec3 motion) {
            return new ParticleEmitter(particle, motion);
        }

        public void emitParticles(Vec3 location, ParticleEmitter emitter, float amountPerCycle, int cycles) {
            show(() -> "particles " + BuiltInRegistries.PARTICLE_TYPE.getKey(emitter.particle().getType()) + " at " + location + " moving "
                    + emitter.motion() + ", " + amountPerCycle + " per cycle for " + cycles + " cycles");
        }
    }

    public record ParticleEmitter(ParticleOptions particle, Vec3 motion) {
    }

    /** A text window; the calls chained on it shape it until the scene plays. */
    public class TextElementBuilder {
        private final int duration;
        private final List<String> shape = new ArrayList<>();
        private String text = "";

        TextElementBuilder(int duration) {
            this.duration = duration;
        }

        public TextElementBuilder attachKeyFrame() {
            add(() -> "key frame", PonderScene::markKeyframe);
            return this;
        }

        public TextElementBuilder independent(int y) {
            shape.add("independent at " + y);
            return this;
        }

        public TextElementBuilder text(String text) {
            this.text = text;
            return this;
        }

        public TextElementBuilder placeNearTarget() {
            shape.add("near target");
            return this;
        }

        public TextElementBuilder pointAt(Vec3 vec) {
            shape.add("pointing at " + vec);
            return this;
        }

        @Override
        public String toString() {
            return "text for " + duration + " ticks " + shape + ": " + text;
        }
    }

    /** An input icon; the calls chained on it shape it until the scene plays. */
    public class InputElementBuilder {
        private final Vec3 at;
        private final Pointing pointing;
        private final int duration;
        private final List<String> shape = new ArrayList<>();

        InputElementBuilder(Vec3 at, Pointing pointing, int duration) {
            this.at = at;
            this.pointing = pointing;
            this.duration = duration;
        }

        public InputElementBuilder withItem(ItemStack stack) {
            shape.add(item(stack));
            return this;
        }

        public InputElementBuilder rightClick() {
            shape.add("right click");
            return this;
        }

        public InputElementBuilder whileSneaking() {
            shape.add("while sneaking");
            return this;
        }

        @Override
        public String toString() {
            return "controls at " + at + " pointing " + pointing + " for " + duration + " ticks " + shape;
        }
    }
}
