/*
 * Lets blockstate JSON files name a custom definition type, decoded by a codec from
 * CustomBlockModelDefinitionRegistry, in place of the vanilla variants or multipart format.
 * Parsing inside loadBlockStates is intercepted: a typed object is rewritten and decoded by the
 * registered codec, and an empty BlockStateModelDispatcher is returned as a placeholder while the
 * real definition is stored in a shared identity map. When loadBlockStateDefinitionStack later
 * instantiates a dispatcher, the wrapper looks it up in the map and lets the custom definition
 * build the per-state models. The map is cleared at the start of each load, so within one load
 * parsing must run before instantiation.
 */
package io.github.lanrito.framedblocks.mixin.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelDispatcher;
import net.minecraft.client.resources.model.BlockStateModelLoader;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.neoforged.neoforge.client.model.block.CustomBlockModelDefinition;
import net.neoforged.neoforge.client.model.block.CustomBlockModelDefinitionRegistry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockStateModelLoader.class)
public class MixinBlockStateModelLoader
{
    /**
     * Keys are compared by identity, so each placeholder maps to its own definition even though
     * all of them are built from the same empty values; the synchronized wrapper lets puts during
     * parsing and gets during instantiation come from different threads.
     */
    @Unique
    private static final Map<BlockStateModelDispatcher, CustomBlockModelDefinition> framedblocks$CUSTOM_DEFS = Collections.synchronizedMap(new IdentityHashMap<>());

    @Inject(
            method = "loadBlockStates",
            at = @At("HEAD")
    )
    private static void framedblocks$onLoadBlockStatesHead(ResourceManager resources, Executor executor, CallbackInfoReturnable<CompletableFuture<BlockStateModelLoader.LoadedModels>> cir)
    {
        // Clearing at the head of each load drops placeholders from an earlier reload, so stale
        // definitions are neither kept nor matched.
        framedblocks$CUSTOM_DEFS.clear();
    }

    @Redirect(
            method = "lambda$loadBlockStates$2",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/serialization/Codec;parse(Lcom/mojang/serialization/DynamicOps;Ljava/lang/Object;)Lcom/mojang/serialization/DataResult;"
            )
    )
    private static DataResult<?> framedblocks$adaptBlockStateDefinitionParsing(Codec<?> self, DynamicOps<?> ops, Object inObj)
    {
        if (
                !(inObj instanceof JsonElement jsonElement) || // Defensive, because the method has Object parameters
                !jsonElement.isJsonObject() // Only JSON objects can carry a definition type
        )
        {
            return framedblocks$parseDefinition(self, ops, inObj);
        }

        JsonObject object = jsonElement.getAsJsonObject();
        String typeStr = null;
        // The namespaced key wins when both keys are present, and a file with neither key is
        // parsed as vanilla.
        if (object.has("neoforge:definition_type"))
        {
            typeStr = object.get("neoforge:definition_type").getAsString();
        }
        else if (object.has("definition_type"))
        {
            typeStr = object.get("definition_type").getAsString();
        }

        if (typeStr == null)
        {
            return framedblocks$parseDefinition(self, ops, inObj);
        }
        // A type string that is not a valid identifier, or that names no registered codec, becomes
        // a DataResult error rather than an exception, so the loader reports it like any other
        // parse failure.
        Identifier key = Identifier.tryParse(typeStr);
        if (key == null)
        {
            final String errMsg = "Invalid blockstate definition type: " + typeStr;
            return DataResult.error(() -> errMsg);
        }
        MapCodec<? extends CustomBlockModelDefinition> typeCodec = CustomBlockModelDefinitionRegistry.get(key);
        if (typeCodec == null)
        {
            final String errMsg = "Unknown blockstate definition type: " + key;
            return DataResult.error(() -> errMsg);
        }

        // Clone original and remove the definition type keys
        JsonObject json = object.deepCopy();
        json.remove("neoforge:definition_type");
        json.remove("definition_type");

        // Move top-level "variants" and "multipart" into "base_model" if it is absent
        if (!json.has("base_model") && (json.has("variants") || json.has("multipart")))
        {
            // Example: {definition_type, variants:{...}} becomes {base_model:{variants:{...}}}, so
            // the custom codec finds the vanilla body under base_model; if base_model is already
            // present, top-level variants and multipart stay where they are.
            JsonObject baseModel = new JsonObject();
            if (json.has("variants"))
            {
                baseModel.add("variants", json.remove("variants"));
            }
            if (json.has("multipart"))
            {
                baseModel.add("multipart", json.remove("multipart"));
            }
            json.add("base_model", baseModel);
        }

        // JsonOps.INSTANCE is used rather than the passed ops because json is a Gson tree built
        // here.
        DataResult<? extends CustomBlockModelDefinition> result = typeCodec.codec().parse(JsonOps.INSTANCE, json);
        return result.map(definition -> {
            // The dispatcher with both parts empty serves only as a map key; while the map holds
            // it, the wrapper below instantiates the custom definition instead of this empty one.
            final BlockStateModelDispatcher unbaked = new BlockStateModelDispatcher(Optional.empty(), Optional.empty());
            framedblocks$CUSTOM_DEFS.put(unbaked, definition);
            return unbaked;
        });
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static DataResult<?> framedblocks$parseDefinition(Codec<?> self, DynamicOps<?> ops, Object inObj)
    {
        // The raw cast lets a wildcard codec parse an Object input; the types are whatever the
        // vanilla call site passed in.
        return ((Codec) self).parse(ops, inObj);
    }

    @WrapOperation(
            method = "loadBlockStateDefinitionStack",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/block/dispatch/BlockStateModelDispatcher;instantiate(Lnet/minecraft/world/level/block/state/StateDefinition;Ljava/util/function/Supplier;)Ljava/util/Map;"
            )
    )
    private static Map<BlockState, BlockStateModel.UnbakedRoot> framedblocks$instantiateCustomDefinition(
            BlockStateModelDispatcher def, StateDefinition<Block, BlockState> states, Supplier<String> contextSupplier,
            Operation<Map<BlockState, BlockStateModel.UnbakedRoot>> original
    )
    {
        // Only placeholders created during the current load are found here; vanilla dispatchers
        // miss the lookup and take the original call.
        CustomBlockModelDefinition customDef = framedblocks$CUSTOM_DEFS.get(def);
        if (customDef != null)
        {
            return customDef.instantiate(states, contextSupplier);
        }
        return original.call(def, states, contextSupplier);
    }
}
