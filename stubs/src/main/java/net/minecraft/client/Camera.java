// Stand-in for Minecraft (not the real Minecraft): the camera a frame is drawn from.
package net.minecraft.client;

public class Camera {
}
