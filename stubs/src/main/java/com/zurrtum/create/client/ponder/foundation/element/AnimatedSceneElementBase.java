// Stand-in for the Ponder library (not the real Ponder library): the base of animated elements: whether it is shown; a reset hides it.
package com.zurrtum.create.client.ponder.foundation.element;

import com.zurrtum.create.client.ponder.api.element.AnimatedSceneElement;
import com.zurrtum.create.client.ponder.foundation.PonderScene;

public abstract class AnimatedSceneElementBase implements AnimatedSceneElement {
    private boolean visible;

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void reset(PonderScene scene) {
        visible = false;
    }
}
