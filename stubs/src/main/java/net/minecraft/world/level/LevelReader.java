// Stand-in for Minecraft (not the real Minecraft): a readable level and its dimension type.
package net.minecraft.world.level;

import net.minecraft.world.level.dimension.DimensionType;

public interface LevelReader extends BlockAndLightGetter {
    DimensionType dimensionType();
}
