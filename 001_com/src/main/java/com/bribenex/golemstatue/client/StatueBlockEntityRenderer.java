package com.bribenex.golemstatue.client;

import com.bribenex.golemstatue.block.StatueBlock;
import com.bribenex.golemstatue.blockentity.StatueBlockEntity;
import com.bribenex.golemstatue.fabric.FabricClientResolvers;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;

/**
 * Draws a placed statue: the model named by its block, at full size.
 */
public final class StatueBlockEntityRenderer implements BlockEntityRenderer<StatueBlockEntity> {
    @Override
    public void render(StatueBlockEntity statue) {
        StatueBlock block = (StatueBlock) statue.getBlockState().getBlock();
        FabricClientResolvers.getBlockModelResolver().drawModel(block.getModelId(), 1.0f);
    }
}
