package dev.samp.sampcoasters.client.track;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Where an anchor is drawn: its centre, moved by the pose of the sub-level whose plot holds it. */
public final class CoasterAnchorClientSpace {
    private CoasterAnchorClientSpace() {
    }

    public static Vec3 anchorCenterRenderWorld(Level level, BlockPos anchor, float partialTick) {
        Vec3 center = Vec3.atCenterOf(anchor);
        SubLevel sub = Sable.HELPER.getContaining(level, anchor);
        return sub == null ? center : sub.logicalPose().transformPosition(center);
    }
}
