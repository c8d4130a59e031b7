// Stand-in for Create (not the real Create): Create's sound entries, each with its main sound event.
package com.zurrtum.create;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public enum AllSoundEvents {
    WRENCH_ROTATE("wrench_rotate");

    private final SoundEvent event;

    AllSoundEvents(String name) {
        event = SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("create", name));
    }

    public SoundEvent getMainEvent() {
        return event;
    }
}
