// Stand-in for the Ponder library (not the real Ponder library): what a storyboard is handed: the builder of one scene.
package com.zurrtum.create.client.ponder.api.scene;

import com.zurrtum.create.client.ponder.foundation.PonderScene;

public interface SceneBuilder {
    PonderScene getScene();
}
