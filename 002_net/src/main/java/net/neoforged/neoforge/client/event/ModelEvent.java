/*
 * Holds minimal model-event objects. RegisterLoaders discards what it is given. RegisterStandalone
 * collects standalone models in a map that callers read back through models(). BakingCompleted
 * wraps the baked block state models it is built with in a BakingResult record.
 */
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.model.standalone.StandaloneModelKey;
import net.neoforged.neoforge.client.model.standalone.UnbakedStandaloneModel;

/**
 * Minimal holders for model related events.
 */
public final class ModelEvent {
    private ModelEvent() {
    }

    /**
     * Accepts loader registrations and ignores them.
     */
    public static final class RegisterLoaders {
        /**
         * Both arguments are dropped, so a registered loader has no effect.
         */
        public void register(final Identifier id, final Object loader) {
        }
    }

    /**
     * Collects standalone unbaked models registered by mods.
     */
    public static final class RegisterStandalone {
        /**
         * Keyed by the standalone model key. Registering the same key again replaces the earlier
         * model, and HashMap gives no iteration order.
         */
        private final Map<StandaloneModelKey<?>, UnbakedStandaloneModel<?>> models = new HashMap<>();

        public void register(final StandaloneModelKey<?> key, final UnbakedStandaloneModel<?> model) {
            models.put(key, model);
        }

        /**
         * Returns the live backing map, not a copy, so changes made through it alter this
         * collector's contents.
         */
        public Map<StandaloneModelKey<?>, UnbakedStandaloneModel<?>> models() {
            return models;
        }
    }

    /** Wraps the baked block state models in a {@link BakingResult}. */
    public static final class BakingCompleted {
        private final BakingResult bakingResult;

        /**
         * The map is kept as passed in, so later changes to it by the caller show through
         * getBakingResult().
         */
        public BakingCompleted(final Map<?, BlockStateModel> blockStateModels) {
            this.bakingResult = new BakingResult(blockStateModels);
        }

        public BakingResult getBakingResult() {
            return bakingResult;
        }
    }

    public static record BakingResult(Map<?, BlockStateModel> blockStateModels) {
    }
}
