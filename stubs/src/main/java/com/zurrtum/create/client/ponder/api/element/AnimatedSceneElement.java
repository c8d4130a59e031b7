// Stand-in for the Ponder library (not the real Ponder library): an element that fades into and out of a scene.
package com.zurrtum.create.client.ponder.api.element;

import com.zurrtum.create.client.ponder.foundation.PonderScene;

public interface AnimatedSceneElement {
    boolean isVisible();

    void setVisible(boolean visible);

    void reset(PonderScene scene);
}
