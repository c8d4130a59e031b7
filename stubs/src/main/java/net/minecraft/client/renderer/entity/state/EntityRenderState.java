// Stand-in for Minecraft (not the real Minecraft): what an entity renderer draws for one entity in one frame: its position.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x;
    public double y;
    public double z;
}
