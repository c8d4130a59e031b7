// Stand-in for the Ponder library (not the real Ponder library): a scene's program: it gives its instructions to a scene builder.
package com.zurrtum.create.client.ponder.api.scene;

@FunctionalInterface
public interface PonderStoryBoard {
    void program(SceneBuilder scene, SceneBuildingUtil util);
}
