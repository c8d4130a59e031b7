/*
 * Passes block entity renderer registrations straight to vanilla BlockEntityRenderers, with no
 * state of its own.
 */
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class EntityRenderersEvent {
    public static final class RegisterRenderers {
        /**
         * The provider parameter is a raw type, so the compiler does not check that it matches the
         * block entity type T.
         */
        public <T extends BlockEntity> void registerBlockEntityRenderer(final BlockEntityType<T> type, final BlockEntityRendererProvider provider) {
            BlockEntityRenderers.register(type, provider);
        }
    }
}
