// Stand-in for the Ponder library (not the real Ponder library): what a mod hands to the Ponder index: its mod id and its scenes.
package com.zurrtum.create.client.ponder.api.registration;

import net.minecraft.resources.Identifier;

public interface PonderPlugin {
    String getModId();

    default void registerScenes(PonderSceneRegistrationHelper<Identifier> helper) {
    }
}
