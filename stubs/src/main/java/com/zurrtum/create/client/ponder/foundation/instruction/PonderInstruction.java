// Stand-in for the Ponder library (not the real Ponder library): one step of a scene: what it shows, recorded when played, and its effect on the scene.
package com.zurrtum.create.client.ponder.foundation.instruction;

import com.zurrtum.create.client.ponder.foundation.PonderScene;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class PonderInstruction {
    private final Supplier<String> what;
    private final Consumer<PonderScene> effect;

    public PonderInstruction(Supplier<String> what, Consumer<PonderScene> effect) {
        this.what = what;
        this.effect = effect;
    }

    public void play(PonderScene scene) {
        scene.record(what.get());
        effect.accept(scene);
    }

    @Override
    public String toString() {
        return what.get();
    }
}
