/*
 * Two static hooks that the client entries call with their registration events. One binds a new
 * StatueBlockEntityRenderer to the STATUE block entity type. The other maps the golemstatue:statue
 * special model id to the codec that yields StatueSpecialRenderer.
 */
package com.bribenex.golemstatue.client;

import com.bribenex.golemstatue.blockentity.StatueBlockEntity;
import com.bribenex.golemstatue.client.item.StatueSpecialRenderer;
import com.bribenex.golemstatue.registry.ModBlockEntities;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterSpecialModelRendererEvent;

/**
 * Client registrations shared by the Fabric and Forge entries.
 */
public final class ClientModEvents {
    /**
     * Only static hooks here, so no instances are made.
     */
    private ClientModEvents() {
    }

    @SuppressWarnings("unchecked")
    public static void registerBlockEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The type's factory builds StatueBlockEntity (FabricBlockEntityTypes), so the cast holds.
        BlockEntityType<StatueBlockEntity> statue = (BlockEntityType<StatueBlockEntity>) ModBlockEntities.STATUE.get();
        event.registerBlockEntityRenderer(statue, context -> new StatueBlockEntityRenderer());
    }

    public static void registerSpecialModelRenderers(RegisterSpecialModelRendererEvent event) {
        // Item model definitions naming golemstatue:statue as their special type decode through
        // this codec, which reads no fields.
        event.register(Identifier.fromNamespaceAndPath("golemstatue", "statue"), StatueSpecialRenderer.Unbaked.MAP_CODEC);
    }
}
