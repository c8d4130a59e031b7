// Stand-in for Minecraft (not the real Minecraft): a loaded advancement: its id and the names of its criteria.
package net.minecraft.advancements;

import java.util.Set;

import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id, Set<String> criteria) {
}
