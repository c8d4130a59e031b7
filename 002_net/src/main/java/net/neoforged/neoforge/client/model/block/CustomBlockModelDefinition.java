package net.neoforged.neoforge.client.model.block;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * A blockstate definition read by a mod's codec (registered through RegisterBlockStateModels); it builds the model of
 * each state in place of vanilla's dispatcher.
 */
public interface CustomBlockModelDefinition {
    Map<BlockState, BlockStateModel.UnbakedRoot> instantiate(StateDefinition<Block, BlockState> states, Supplier<String> sourceSupplier);
}
