/*
 * Ties each statue block to a model id and creates its block entity from the shared STATUE type;
 * StatueBlockEntityRenderer reads getModelId from the block of an entity's state to pick the model
 * it draws.
 */
package com.bribenex.golemstatue.block;

import com.bribenex.golemstatue.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A statue block; its block entity draws the model named by modelId.
 */
public class StatueBlock extends Block implements EntityBlock {
    private final Identifier modelId;

    public StatueBlock(Identifier modelId, BlockBehaviour.Properties properties) {
        super(properties);
        this.modelId = modelId;
    }

    public Identifier getModelId() {
        return modelId;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Every statue block builds its entity from the one STATUE type, whatever its model, so
        // that type must accept all statue blocks.
        return (BlockEntity) ModBlockEntities.STATUE.get().create(pos, state);
    }
}
