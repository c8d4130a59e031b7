/*
 * Registers the single block entity type "golem_statue", built from the blocks that ModStatues
 * registers, so one block entity type serves all statue blocks.
 */
package com.bribenex.golemstatue.registry;

import com.bribenex.golemstatue.fabric.FabricBlockEntityTypes;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "golemstatue");

    /**
     * The supplier calls block().get() on every statue entry, so all statue blocks must already be
     * registered when it runs.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> STATUE =
            BLOCK_ENTITY_TYPES.register("golem_statue", () -> FabricBlockEntityTypes.createStatue(ModStatues.registeredBlocks()));

    private ModBlockEntities() {
    }
}
