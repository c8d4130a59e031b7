// Stand-in for Minecraft (not the real Minecraft): the two hands.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
