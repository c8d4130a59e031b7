// Stand-in for Minecraft (not the real Minecraft): something that reloads with the resources.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
