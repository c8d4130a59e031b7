/*
 * Pops a balloon at most once at a time. The id goes into REMOVING, the host id and the balloon's
 * position are read first, then the balloon's centre block is set to air and its sub-level is
 * removed. Last, BalloonCascadePop is told about the pop, and the id always leaves the set in the
 * finally block.
 */
package dev.samp.sampcoasters.balloon;

import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.storage.SubLevelRemovalReason;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

import org.joml.Vector3d;

/**
 * Pops a balloon: its block and sub-level go, and the chain pop of the next balloon on its host starts.
 */
public final class BalloonRemoval {
    /**
     * Ids of balloons now being popped, shared across all levels, so a pop that leads back to the
     * same balloon returns at once.
     */
    private static final Set<UUID> REMOVING = ConcurrentHashMap.newKeySet();

    private BalloonRemoval() {
    }

    public static void pop(ServerLevel level, ServerSubLevel balloon) {
        UUID id = balloon.getUniqueId();
        // A balloon that is already removed, or whose id is already in the set, is skipped, so a
        // balloon is never popped twice.
        if (balloon.isRemoved() || !REMOVING.add(id)) {
            return;
        }
        try {
            // The host id and position are read before the block and sub-level are cleared below.
            UUID host = BalloonCascadePop.hostSubLevelIdOf(level, balloon);
            Vector3d pos = new Vector3d(balloon.logicalPose().position());
            // Flag 3 updates neighbours and sends the change to clients.
            level.setBlock(balloon.getPlot().getCenterBlock(), Blocks.AIR.defaultBlockState(), 3);
            ((ServerSubLevelContainer) SubLevelContainer.getContainer(level)).removeSubLevel(balloon, SubLevelRemovalReason.REMOVED);
            BalloonCascadePop.onBalloonPopped(level, host, pos, id);
        } finally {
            // Runs even if a step throws, so a failed pop cannot leave the id blocked for good.
            REMOVING.remove(id);
        }
    }

    /** True while the balloon is being popped. */
    public static boolean isRemoving(UUID balloon) {
        return REMOVING.contains(balloon);
    }
}
