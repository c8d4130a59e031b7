// Stand-in for the Ponder library (not the real Ponder library): hides a linked element, faded out towards a side.
package com.zurrtum.create.client.ponder.foundation.instruction;

import com.zurrtum.create.client.ponder.api.element.AnimatedSceneElement;
import com.zurrtum.create.client.ponder.api.element.ElementLink;

import net.minecraft.core.Direction;

public class FadeOutOfSceneInstruction<T extends AnimatedSceneElement> extends PonderInstruction {
    public FadeOutOfSceneInstruction(int fadeOutTicks, Direction fadeOutTo, ElementLink<T> link) {
        super(() -> "hide " + link + " to " + fadeOutTo + " in " + fadeOutTicks + " ticks", scene -> link.get().setVisible(false));
    }
}
