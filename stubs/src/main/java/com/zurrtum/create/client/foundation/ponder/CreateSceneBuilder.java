// Stand-in for Create (not the real Create): Create's scene builder, over the Ponder scene builder it wraps.
package com.zurrtum.create.client.foundation.ponder;

import com.zurrtum.create.client.ponder.api.scene.SceneBuilder;
import com.zurrtum.create.client.ponder.foundation.PonderSceneBuilder;

public class CreateSceneBuilder extends PonderSceneBuilder {
    public CreateSceneBuilder(SceneBuilder baseSceneBuilder) {
        super(baseSceneBuilder.getScene());
    }
}
