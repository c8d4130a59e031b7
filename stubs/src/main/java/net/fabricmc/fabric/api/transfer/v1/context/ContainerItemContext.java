// Stand-in for Fabric API (not the real Fabric API): where an item whose storage is looked up sits.
package net.fabricmc.fabric.api.transfer.v1.context;

import net.minecraft.world.item.ItemStack;

public interface ContainerItemContext {
    /** A context holding a copy of the stack that no operation can change. */
    static ContainerItemContext withConstant(ItemStack stack) {
        ItemStack constant = stack.copy();
        return () -> constant;
    }

    ItemStack stack();
}
