// Stand-in for Minecraft (not the real Minecraft): what one frame of the level draws; here the block outline, if any.
package net.minecraft.client.renderer.state.level;

import net.minecraft.core.BlockPos;

public class LevelRenderState {
    /** The block whose outline this frame draws; null: none. */
    public BlockPos blockOutline;
}
