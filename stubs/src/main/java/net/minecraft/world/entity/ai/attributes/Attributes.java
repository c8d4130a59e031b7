// Stand-in for Minecraft (not the real Minecraft): the vanilla attributes the parts read, with their vanilla defaults.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Attributes {
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = new Holder.Reference<>(
            ResourceKey.create(Registries.ATTRIBUTE, Identifier.withDefaultNamespace("block_interaction_range")), new Attribute(4.5));

    private Attributes() {
    }
}
