// Stand-in for Minecraft (not the real Minecraft): an entity renderer: builds each frame's render state from the entity.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    public S createRenderState(T entity, float partialTick) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTick);
        finalizeRenderState(entity, state);
        return state;
    }

    public abstract S createRenderState();

    public void extractRenderState(T entity, S state, float partialTick) {
        state.x = entity.getX();
        state.y = entity.getY();
        state.z = entity.getZ();
    }

    /** The last step before the state is drawn; renderers add what depends on the final state. */
    protected void finalizeRenderState(T entity, S state) {
    }
}
