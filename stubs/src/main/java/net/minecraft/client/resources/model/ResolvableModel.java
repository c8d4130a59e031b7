// Stand-in for Minecraft (not the real Minecraft): a model that names the models it depends on.
package net.minecraft.client.resources.model;

import net.minecraft.resources.Identifier;

public interface ResolvableModel {
    interface Resolver {
        void markDependency(Identifier id);
    }
}
