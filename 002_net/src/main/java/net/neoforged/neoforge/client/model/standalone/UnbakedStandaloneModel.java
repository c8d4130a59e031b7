/*
 * An unbaked model producing a T: resolveDependencies reports needed model ids through a Resolver,
 * and bake builds the result with a ModelBaker.
 */
package net.neoforged.neoforge.client.model.standalone;

import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ResolvableModel;
import net.minecraft.resources.Identifier;

public interface UnbakedStandaloneModel<T> {
    T bake(ModelBaker baker);

    void resolveDependencies(Resolver resolver);

    interface Resolver extends ResolvableModel.Resolver {
        @Override
        void markDependency(Identifier id);
    }
}
