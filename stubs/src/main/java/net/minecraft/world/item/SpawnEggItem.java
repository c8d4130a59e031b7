// Stand-in for Minecraft (not the real Minecraft): the item kind of spawn eggs.
package net.minecraft.world.item;

public class SpawnEggItem extends Item {
    public SpawnEggItem(Properties properties) {
        super(properties);
    }
}
