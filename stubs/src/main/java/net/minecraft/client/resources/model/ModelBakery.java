// Stand-in for Minecraft (not the real Minecraft): the model baker's missing models (the type only).
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;

public class ModelBakery {
    public record MissingModels(BlockStateModel block) {
    }
}
