// Stand-in for Create (not the real Create): the Create items the parts name, registered under the create namespace.
package com.zurrtum.create;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public final class AllItems {
    public static final Item WRENCH = Registry.register(BuiltInRegistries.ITEM, "create:wrench", new Item(new Item.Properties()));

    private AllItems() {
    }
}
