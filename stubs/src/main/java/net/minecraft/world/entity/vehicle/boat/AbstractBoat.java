// Stand-in for Minecraft (not the real Minecraft): a boat and the friction of the ground under it.
package net.minecraft.world.entity.vehicle.boat;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class AbstractBoat extends Entity {
    public AbstractBoat(Level level) {
        super(null, level);
    }

    /** The mean friction of the blocks just under the boat's box (1.375 wide); 0 with none. */
    public float getGroundFriction() {
        AABB box = new AABB(getX() - 0.6875, getY(), getZ() - 0.6875, getX() + 0.6875, getY() + 0.5625, getZ() + 0.6875);
        AABB below = new AABB(box.minX(), box.minY() - 0.001, box.minZ(), box.maxX(), box.minY(), box.maxZ());
        int minX = Mth.floor(below.minX());
        int maxX = Mth.ceil(below.maxX());
        int minY = Mth.floor(below.minY());
        int maxY = Mth.ceil(below.maxY());
        int minZ = Mth.floor(below.minZ());
        int maxZ = Mth.ceil(below.maxZ());
        Level level = level();
        float friction = 0.0F;
        int count = 0;
        BlockPos pos;
        for (int x = minX; x < maxX; x++) {
            for (int z = minZ; z < maxZ; z++) {
                for (int y = minY; y < maxY; y++) {
                    pos = new BlockPos(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    // This stub counts any non-air block, unlike Minecraft, which counts only
                    // blocks whose collision shape touches the strip below and skips the four
                    // corner columns and lily pads.
                    if (!state.isAir()) {
                        friction += state.getBlock().getFriction();
                        count++;
                    }
                }
            }
        }
        return count == 0 ? 0.0F : friction / count;
    }
}
