// Stand-in for Minecraft (not the real Minecraft): a blockstate file's "variants" (model per state) and "multipart" (kept, not built).
package net.minecraft.client.renderer.block.dispatch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public record BlockStateModelDispatcher(Optional<Map<String, Identifier>> simpleModels, Optional<JsonElement> multiPart) {
    public static final Codec<BlockStateModelDispatcher> CODEC = new MapCodec<BlockStateModelDispatcher>() {
        @Override
        public BlockStateModelDispatcher decode(JsonObject input) {
            if (!input.has("variants") && !input.has("multipart")) {
                throw new IllegalArgumentException("Neither 'variants' nor 'multipart' found");
            }
            Optional<Map<String, Identifier>> variants = Optional.ofNullable(input.getAsJsonObject("variants")).map(json -> {
                Map<String, Identifier> models = new LinkedHashMap<>();
                json.entrySet().forEach(e -> models.put(e.getKey(), Identifier.parse(e.getValue().getAsJsonObject().get("model").getAsString())));
                return models;
            });
            return new BlockStateModelDispatcher(variants, Optional.ofNullable(input.get("multipart")));
        }
    }.codec();

    /** The model of each state: the variant "" holds for every state (the stand-in states carry no property list to match). */
    public Map<BlockState, BlockStateModel.UnbakedRoot> instantiate(StateDefinition<Block, BlockState> states, Supplier<String> context) {
        Map<BlockState, BlockStateModel.UnbakedRoot> models = new LinkedHashMap<>();
        simpleModels.map(variants -> variants.get("")).ifPresent(model -> states.getPossibleStates().forEach(state -> models.put(state, new BlockStateModel.SingleVariant(model))));
        return models;
    }
}
