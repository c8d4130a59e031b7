// Stand-in for Minecraft (not the real Minecraft): the map colours of blocks.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor STONE = new MapColor(11, 0x707070);
    public final int id;
    public final int col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
