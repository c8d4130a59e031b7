// Stand-in for the Ponder library (not the real Ponder library): a section of the scene's world shown on its own, and how far it was moved.
package com.zurrtum.create.client.ponder.api.element;

import com.zurrtum.create.client.ponder.api.scene.Selection;
import com.zurrtum.create.client.ponder.foundation.PonderScene;
import com.zurrtum.create.client.ponder.foundation.element.AnimatedSceneElementBase;

import net.minecraft.world.phys.Vec3;

public class WorldSectionElement extends AnimatedSceneElementBase {
    private final Selection selection;
    private Vec3 offset = Vec3.ZERO;

    public WorldSectionElement(Selection selection) {
        this.selection = selection;
    }

    public Vec3 getOffset() {
        return offset;
    }

    public void move(Vec3 by) {
        offset = offset.add(by.x, by.y, by.z);
    }

    @Override
    public void reset(PonderScene scene) {
        super.reset(scene);
        offset = Vec3.ZERO;
    }

    @Override
    public String toString() {
        return "section " + selection;
    }
}
