// Stand-in for Minecraft (not the real Minecraft): reads each block's assets/<ns>/blockstates/<path>.json and builds its states' models.
package net.minecraft.client.resources.model;

import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelDispatcher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class BlockStateModelLoader {
    /** What a reload wrote to the log about blockstate files it could not load. */
    public static final List<String> LOG = new CopyOnWriteArrayList<>();

    /** The third lambda here parses each file with the dispatcher codec (the game's numbering of its lambdas is kept). */
    public static CompletableFuture<LoadedModels> loadBlockStates(ResourceManager manager, Executor executor) {
        List<CompletableFuture<LoadedModels>> futures = new ArrayList<>();
        // Reads only the single copy of each block's file that the manager returns; the game lists
        // the file in every pack and stacks all the parsed definitions, so here the stack passed
        // on always holds one.
        for (Block block : BuiltInRegistries.BLOCK) {
            Identifier id = BuiltInRegistries.BLOCK.getKey(block);
            Identifier file = Identifier.fromNamespaceAndPath(id.getNamespace(), "blockstates/" + id.getPath() + ".json");
            futures.add(CompletableFuture.supplyAsync(() -> manager.getResource(file), executor)
                    .thenApply(text -> text.map(JsonParser::parseString))
                    .thenApply(json -> {
                        if (json.isEmpty()) {
                            return new LoadedModels(Map.of());
                        }
                        DataResult<BlockStateModelDispatcher> result = BlockStateModelDispatcher.CODEC.parse(JsonOps.INSTANCE, json.get());
                        if (result.isError()) {
                            LOG.add("Failed to load blockstate definition " + file + ": " + result.error().get().message());
                            return new LoadedModels(Map.of());
                        }
                        return loadBlockStateDefinitionStack(id, block.getStateDefinition(), List.of(result.getOrThrow()));
                    }));
        }
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture[0])).thenApply(done -> {
            Map<BlockState, BlockStateModel.UnbakedRoot> models = new LinkedHashMap<>();
            futures.forEach(future -> models.putAll(future.join().models()));
            return new LoadedModels(models);
        });
    }

    private static LoadedModels loadBlockStateDefinitionStack(Identifier id, StateDefinition<Block, BlockState> stateDefinition,
            List<BlockStateModelDispatcher> definitions) {
        Map<BlockState, BlockStateModel.UnbakedRoot> models = new LinkedHashMap<>();
        for (BlockStateModelDispatcher definition : definitions) {
            models.putAll(definition.instantiate(stateDefinition, () -> "blockstate " + id));
        }
        return new LoadedModels(models);
    }

    public record LoadedModels(Map<BlockState, BlockStateModel.UnbakedRoot> models) {
    }
}
