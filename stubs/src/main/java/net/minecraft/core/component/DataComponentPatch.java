// Stand-in for Minecraft (not the real Minecraft): the components a stack sets on top of its item's defaults.
package net.minecraft.core.component;

import java.util.Map;

public record DataComponentPatch(Map<DataComponentType<?>, Object> changes) {
}
