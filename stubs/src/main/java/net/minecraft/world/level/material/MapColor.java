// Stand-in for Minecraft (not the real Minecraft): the map colours of blocks.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor STONE = new MapColor();

    private MapColor() {
    }
}
