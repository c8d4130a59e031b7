// Stand-in for the Ponder library (not the real Ponder library): a section of the scene's world shown on its own.
package com.zurrtum.create.client.ponder.api.element;

import com.zurrtum.create.client.ponder.api.scene.Selection;
import com.zurrtum.create.client.ponder.foundation.element.AnimatedSceneElementBase;

public class WorldSectionElement extends AnimatedSceneElementBase {
    private final Selection selection;

    public WorldSectionElement(Selection selection) {
        this.selection = selection;
    }

    @Override
    public String toString() {
        return "section " + selection;
    }
}
