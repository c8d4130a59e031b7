// Stand-in for Minecraft (not the real Minecraft): a blockstate file's "variants" (model per state) and "multipart" (kept, not built).
package net.minecraft.client.renderer.block.dispatch;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public record BlockStateModelDispatcher(Optional<Map<String, Identifier>> simpleModels, Optional<?> multiPart) {
    public static final Codec<BlockStateModelDispatcher> CODEC = new MapCodec<BlockStateModelDispatcher>() {
        @Override
        public <T> DataResult<BlockStateModelDispatcher> decode(DynamicOps<T> ops, Map<String, T> input) {
            if (!input.containsKey("variants") && !input.containsKey("multipart")) {
                return DataResult.error(() -> "Neither 'variants' nor 'multipart' found");
            }
            try {
                Optional<Map<String, Identifier>> variants = Optional.ofNullable(input.get("variants")).map(json -> {
                    Map<String, Identifier> models = new LinkedHashMap<>();
                    // Each variant must be one object with a model; Minecraft also takes arrays of
                    // weighted models, which fail here, and rotations, which are dropped.
                    ops.getMap(json).getOrThrow().forEach((name, variant) -> models.put(name,
                            Identifier.parse(ops.getStringValue(ops.getMap(variant).getOrThrow().get("model")).getOrThrow())));
                    return models;
                });
                return DataResult.success(new BlockStateModelDispatcher(variants, Optional.ofNullable(input.get("multipart"))));
            } catch (RuntimeException e) {
                return DataResult.error(e::toString);
            }
        }
    }.codec();

    /** The model of each state: the variant "" holds for every state (the stand-in states carry no property list to match). */
    public Map<BlockState, BlockStateModel.UnbakedRoot> instantiate(StateDefinition<Block, BlockState> states, Supplier<String> context) {
        Map<BlockState, BlockStateModel.UnbakedRoot> models = new LinkedHashMap<>();
        // Only the "" variant is used and multipart gives no models.
        simpleModels.map(variants -> variants.get("")).ifPresent(model -> states.getPossibleStates().forEach(state -> models.put(state, new BlockStateModel.SingleVariant(model))));
        return models;
    }
}
