// Stand-in for Minecraft (not the real Minecraft): what a player may do in its game mode, and whether it flies.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
    public boolean mayBuild = true;
    public boolean flying;
}
