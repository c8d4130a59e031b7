// Stand-in for Minecraft (not the real Minecraft): the client's model manager (its missing models only).
package net.minecraft.client.resources.model;

public class ModelManager {
    private ModelBakery.MissingModels missingModels;
}
