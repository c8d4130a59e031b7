// Stand-in for Minecraft (not the real Minecraft): the resources of the loaded packs, by id.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public interface ResourceManager {
    Optional<String> getResource(Identifier id);
}
