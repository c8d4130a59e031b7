// Stand-in for Minecraft (not the real Minecraft): a dimension type: the tag of blocks that burn forever in it.
package net.minecraft.world.level.dimension;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public record DimensionType(TagKey<Block> infiniburn) {
}
