// Stand-in for Minecraft (not the real Minecraft): what bakes models.
package net.minecraft.client.resources.model;

public interface ModelBaker {
}
