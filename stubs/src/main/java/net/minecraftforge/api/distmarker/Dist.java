// Stand-in for Forge (not the real Forge): the two sides the game can run on.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
