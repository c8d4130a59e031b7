// Stand-in for the Ponder library (not the real Ponder library): a box of block positions in a scene's world.
package com.zurrtum.create.client.ponder.api.scene;

import net.minecraft.core.BlockPos;

public record Selection(BlockPos from, BlockPos to) {
    @Override
    public String toString() {
        return from.getX() + "," + from.getY() + "," + from.getZ() + " -> " + to.getX() + "," + to.getY() + "," + to.getZ();
    }
}
