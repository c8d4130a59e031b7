// Stand-in for Minecraft (not the real Minecraft): a fluid type and the bucket item that holds it.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public class Fluid {
    private final Supplier<Item> bucket;

    public Fluid(Supplier<Item> bucket) {
        this.bucket = bucket;
    }

    public Item getBucket() {
        return bucket.get();
    }
}
