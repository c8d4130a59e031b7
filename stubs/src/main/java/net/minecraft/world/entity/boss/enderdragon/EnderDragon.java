// Stand-in for Minecraft (not the real Minecraft): the ender dragon and the blocks its body breaks through.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;

public class EnderDragon extends Mob {
    public EnderDragon(Level level) {
        super(null, level);
    }

    /** Breaks every block in the box when mobs may grief; true when a block stopped it instead. Private in the game. */
    public boolean checkWalls(ServerLevel level, AABB box) {
        int minX = Mth.floor(box.minX());
        int minY = Mth.floor(box.minY());
        int minZ = Mth.floor(box.minZ());
        int maxX = Mth.floor(box.maxX());
        int maxY = Mth.floor(box.maxY());
        int maxZ = Mth.floor(box.maxZ());
        boolean hitWall = false;
        boolean destroyed = false;
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    if (!state.isAir()) {
                        if (level.getGameRules().get(GameRules.MOB_GRIEFING)) {
                            destroyed = level.removeBlock(pos, false) || destroyed;
                        } else {
                            hitWall = true;
                        }
                    }
                }
            }
        }
        return hitWall;
    }
}
