/*
 * Runs delayed chain pops from a static queue shared by all dimensions. When a balloon pops with a
 * known host, onBalloonPopped picks the nearest other live balloon on that host and queues it.
 * Candidates must not already be removing or queued, and distance is measured from the popped
 * position. serverTick counts every entry down once per call and pops each due balloon through
 * BalloonRemoval. popBalloonsOnHost pops all balloons on a host at once with no delay.
 * clearDimension drops a dimension's queued entries, and hostSubLevelIdOf decides which host a
 * balloon belongs to.
 */
package dev.samp.sampcoasters.balloon;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;

/**
 * Chain balloon pops: when one supported balloon is removed, pop the next
 * nearest balloon on the same host after a short delay.
 */
public final class BalloonCascadePop {

    /** Delay before the next nearest balloon pops (~0.15 s). */
    private static final int CASCADE_DELAY_TICKS = 3;

    /**
     * Entries are keyed by dimension and balloon id, and schedule keeps at most one entry per
     * pair.
     */
    private static final List<Pending> PENDING = new ArrayList<>();

    private BalloonCascadePop() {}

    public static void onBalloonPopped(
            final ServerLevel overworld,
            @Nullable final UUID hostSubLevelId,
            final Vector3d poppedPos,
            final UUID poppedBalloonId) {
        // Without a host id there is nothing to chain to, so no cascade starts.
        if (hostSubLevelId == null) return;

        final ServerSubLevel next = nearestOtherBalloonOnHost(
                overworld, hostSubLevelId, poppedPos, poppedBalloonId);
        if (next != null) {
            schedule(overworld.dimension(), next.getUniqueId());
        }
    }

    /** Pop every balloon currently supported by the given host (no cascade delay). */
    public static void popBalloonsOnHost(
            final ServerLevel overworld,
            @Nullable final UUID hostSubLevelId) {
        if (hostSubLevelId == null) return;

        final var raw = dev.ryanhcode.sable.api.sublevel.SubLevelContainer.getContainer(overworld);
        if (!(raw instanceof dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer container)) return;

        // Matches are gathered first and popped afterwards, so every pop runs after the scan of
        // getAllSubLevels has finished.
        final List<ServerSubLevel> toPop = new ArrayList<>();
        for (final SubLevel sub : container.getAllSubLevels()) {
            if (!(sub instanceof ServerSubLevel balloon) || balloon.isRemoved()) continue;
            if (!BalloonResolve.isBalloonSubLevel(balloon)) continue;
            if (BalloonRemoval.isRemoving(balloon.getUniqueId())) continue;
            final UUID hostId = hostSubLevelIdOf(overworld, balloon);
            if (hostId == null || !hostId.equals(hostSubLevelId)) continue;
            toPop.add(balloon);
        }
        for (final ServerSubLevel balloon : toPop) {
            BalloonRemoval.pop(overworld, balloon);
        }
    }

    private static void schedule(final ResourceKey<Level> dimension, final UUID balloonId) {
        // A duplicate request is ignored, and the existing entry keeps its remaining countdown
        // rather than restarting.
        for (final Pending p : PENDING) {
            if (p.dimension.equals(dimension) && p.balloonId.equals(balloonId)) return;
        }
        PENDING.add(new Pending(dimension, balloonId, CASCADE_DELAY_TICKS));
    }

    private static boolean isScheduled(final ResourceKey<Level> dimension, final UUID balloonId) {
        for (final Pending p : PENDING) {
            if (p.dimension.equals(dimension) && p.balloonId.equals(balloonId)) return true;
        }
        return false;
    }

    public static void clearDimension(final ResourceKey<Level> dimension) {
        PENDING.removeIf(p -> p.dimension.equals(dimension));
    }

    public static void serverTick(final MinecraftServer server) {
        if (PENDING.isEmpty()) return;

        final List<Runnable> due = new ArrayList<>();
        final Iterator<Pending> it = PENDING.iterator();
        while (it.hasNext()) {
            final Pending p = it.next();
            // Worked example: an entry added with 3 drops to 2, then 1, then 0. It is removed and
            // popped on the third serverTick after it was scheduled.
            p.ticksLeft--;
            if (p.ticksLeft > 0) continue;
            // The entry is removed before it is resolved, so an unloaded dimension or a vanished
            // balloon drops it instead of retrying.
            it.remove();

            final ServerLevel overworld = server.getLevel(p.dimension);
            if (overworld == null) continue;

            final ServerSubLevel balloon = BalloonResolve.findBalloonById(overworld, p.balloonId);
            if (balloon == null) continue;

            // Pops are deferred until iteration ends. Anything a pop adds to PENDING is therefore
            // untouched by the running iterator and starts counting on the next tick.
            due.add(() -> BalloonRemoval.pop(overworld, balloon));
        }
        for (final Runnable r : due) r.run();
    }

    @Nullable
    private static ServerSubLevel nearestOtherBalloonOnHost(
            final ServerLevel overworld,
            final UUID hostSubLevelId,
            final Vector3d fromPos,
            final UUID excludeBalloonId) {
        final var raw = dev.ryanhcode.sable.api.sublevel.SubLevelContainer.getContainer(overworld);
        if (!(raw instanceof dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer container)) return null;

        ServerSubLevel best = null;
        // The comparison is strict, so on equal distances the first balloon found wins.
        double bestDistSq = Double.MAX_VALUE;

        for (final SubLevel sub : container.getAllSubLevels()) {
            if (!(sub instanceof ServerSubLevel balloon) || balloon.isRemoved()) continue;
            if (balloon.getUniqueId().equals(excludeBalloonId)) continue;
            if (!BalloonResolve.isBalloonSubLevel(balloon)) continue;
            if (BalloonRemoval.isRemoving(balloon.getUniqueId())) continue;
            // Skipping balloons already queued lets successive pops move on to different balloons
            // instead of targeting the same one again.
            if (isScheduled(overworld.dimension(), balloon.getUniqueId())) continue;

            final UUID hostId = hostSubLevelIdOf(overworld, balloon);
            if (hostId == null || !hostId.equals(hostSubLevelId)) continue;

            final double distSq = balloon.logicalPose().position().distanceSquared(fromPos);
            if (distSq < bestDistSq) {
                bestDistSq = distSq;
                best = balloon;
            }
        }
        return best;
    }

    @Nullable
    public static UUID hostSubLevelIdOf(final ServerLevel overworld, final ServerSubLevel balloon) {
        // The balloon's block entity is read at BlockPos.ZERO of its own plot. The live host's id
        // is preferred; if the host no longer resolves, the stored id is returned. The result is
        // null only when no BalloonBlockEntity sits there.
        if (balloon.getPlot().getEmbeddedLevelAccessor()
                .getBlockEntity(BlockPos.ZERO) instanceof BalloonBlockEntity be) {
            final ServerSubLevel host = be.resolveHostSubLevel(overworld);
            return host != null ? host.getUniqueId() : be.hostSubLevelId();
        }
        return null;
    }

    private static final class Pending {
        final ResourceKey<Level> dimension;
        final UUID balloonId;
        /**
         * Counted down in place by serverTick, so it is the only mutable field.
         */
        int ticksLeft;

        Pending(final ResourceKey<Level> dimension, final UUID balloonId, final int ticksLeft) {
            this.dimension = dimension;
            this.balloonId = balloonId;
            this.ticksLeft = ticksLeft;
        }
    }
}
