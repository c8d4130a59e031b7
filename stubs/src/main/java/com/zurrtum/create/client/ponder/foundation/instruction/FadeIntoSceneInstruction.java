// Stand-in for the Ponder library (not the real Ponder library): adds an element to the scene and shows it, faded in from a side.
package com.zurrtum.create.client.ponder.foundation.instruction;

import com.zurrtum.create.client.ponder.api.element.AnimatedSceneElement;
import com.zurrtum.create.client.ponder.api.element.ElementLink;
import com.zurrtum.create.client.ponder.foundation.PonderScene;

import net.minecraft.core.Direction;

public class FadeIntoSceneInstruction<T extends AnimatedSceneElement> extends PonderInstruction {
    private final T element;

    public FadeIntoSceneInstruction(int fadeInTicks, Direction fadeInFrom, T element) {
        super(() -> "show " + element + " from " + fadeInFrom + " in " + fadeInTicks + " ticks", scene -> {
            scene.addElement(element);
            element.setVisible(true);
        });
        this.element = element;
    }

    public ElementLink<T> createLink(PonderScene scene) {
        return new ElementLink<>(element);
    }
}
