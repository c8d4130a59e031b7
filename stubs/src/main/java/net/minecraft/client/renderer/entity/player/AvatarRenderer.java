// Stand-in for Minecraft (not the real Minecraft): the player renderer.
package net.minecraft.client.renderer.entity.player;

public class AvatarRenderer<A> {
}
