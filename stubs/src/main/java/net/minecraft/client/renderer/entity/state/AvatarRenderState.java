// Stand-in for Minecraft (not the real Minecraft): what a player renderer draws.
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState {
}
