// Stand-in for Minecraft (not the real Minecraft): the vanilla item-stack components the parts name.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.DyedItemColor;

public final class DataComponents {
    public static final DataComponentType<DyedItemColor> DYED_COLOR = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.withDefaultNamespace("dyed_color"), new DataComponentType<>(DyedItemColor.STREAM_CODEC));

    private DataComponents() {
    }
}
