// Stand-in for the Ponder library (not the real Ponder library): a scene: its id and schematic, the instructions its storyboard gave and, once played, what it showed at which tick, its key frames and its elements.
package com.zurrtum.create.client.ponder.foundation;

import com.zurrtum.create.client.ponder.api.element.AnimatedSceneElement;
import com.zurrtum.create.client.ponder.foundation.instruction.PonderInstruction;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class PonderScene {
    private final String namespace;
    private final String schematicPath;
    private Identifier id;
    private final List<PonderInstruction> instructions = new ArrayList<>();
    private final List<AnimatedSceneElement> elements = new ArrayList<>();
    private final List<Integer> keyframeTimes = new ArrayList<>();
    private final List<String> played = new ArrayList<>();
    private int time;

    public PonderScene(String namespace, String schematicPath) {
        this.namespace = namespace;
        this.schematicPath = schematicPath;
    }

    public void setTitle(String sceneId, String title) {
        this.id = Identifier.fromNamespaceAndPath(namespace, sceneId);
    }

    public Identifier getId() {
        return id;
    }

    public void addInstruction(PonderInstruction instruction) {
        instructions.add(instruction);
    }

    /** Plays the scene from its start: each instruction in order, idles moving the clock on. */
    public void play() {
        elements.forEach(element -> element.reset(this));
        elements.clear();
        keyframeTimes.clear();
        played.clear();
        time = 0;
        record("world from schematic " + namespace + ":" + schematicPath);
        instructions.forEach(instruction -> instruction.play(this));
    }

    public void addElement(AnimatedSceneElement element) {
        if (!elements.contains(element)) {
            elements.add(element);
        }
    }

    public List<AnimatedSceneElement> getElements() {
        return elements;
    }

    public void idle(int ticks) {
        time += ticks;
    }

    public void markKeyframe() {
        keyframeTimes.add(time);
    }

    public void record(String line) {
        played.add(time + ": " + line);
    }

    public List<Integer> getKeyframeTimes() {
        return keyframeTimes;
    }

    public int getTotalTime() {
        return time;
    }

    /** What the scene showed, one line per instruction, each prefixed with its tick. */
    public List<String> getPlayed() {
        return played;
    }
}
