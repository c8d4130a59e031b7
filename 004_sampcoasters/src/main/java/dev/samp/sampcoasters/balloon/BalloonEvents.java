/*
 * Subscribes to NeoForge game events and attaches one Sable sub-level observer per loaded server
 * level. The observer pops a balloon when a new sub-level is split from it, and a split from any
 * other sub-level refreshes all balloon hosts. Sub-levels removed with reason REMOVED are dropped
 * from the host index and the tether controller. Level load also schedules the load reconciler,
 * and unload clears both it and queued cascade pops. Each post server tick advances the reconciler
 * and then the cascade queue, while block breaks and block-hitting projectiles feed the host index
 * and balloon popping.
 */
package dev.samp.sampcoasters.balloon;

import dev.ryanhcode.sable.api.sublevel.SubLevelObserver;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.storage.SubLevelRemovalReason;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Lifecycle hooks for balloon sub-levels — pops on host breaks, splits and
 * projectile hits, and keeps host/tether registries in sync with sub-level removal.
 */
@EventBusSubscriber(modid = "sampcoasters")
public final class BalloonEvents {

    /**
     * Set.add returns false on repeats, so the observer is added and the reconciler scheduled once
     * per level until unload removes the level here.
     */
    private static final Set<Level> OBSERVER_REGISTERED = ConcurrentHashMap.newKeySet();

    private static final SubLevelObserver BALLOON_OBSERVER = new SubLevelObserver() {
        @Override
        public void onSubLevelAdded(final SubLevel subLevel) {
            if (!(subLevel instanceof ServerSubLevel server)
                    || !(subLevel.getLevel() instanceof ServerLevel sl)) {
                return;
            }
            final UUID splitFromId = server.getSplitFromSubLevel();
            // Only sub-levels created by a split are of interest here.
            if (splitFromId == null) return;
            final ServerSubLevel splitFrom = subLevelById(sl, splitFromId);
            if (splitFrom != null && BalloonResolve.isBalloonSubLevel(splitFrom)) {
                BalloonRemoval.pop(sl, splitFrom);
            } else {
                BalloonAssembly.refreshAllBalloonHosts(sl);
            }
        }

        @Override
        public void onSubLevelRemoved(final SubLevel subLevel, final SubLevelRemovalReason reason) {
            // Any other removal reason leaves both registries untouched.
            if (reason != SubLevelRemovalReason.REMOVED) return;
            if (!(subLevel.getLevel() instanceof ServerLevel sl)) return;
            BalloonHostIndex.get(sl).unregisterBalloon(subLevel.getUniqueId());
            BalloonTetherController.unregister(subLevel.getUniqueId());
        }
    };

    private BalloonEvents() {}

    @SubscribeEvent
    public static void onLevelLoad(final LevelEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        final var raw = dev.ryanhcode.sable.api.sublevel.SubLevelContainer.getContainer(sl);
        if (!(raw instanceof dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer container)) return;
        if (OBSERVER_REGISTERED.add(sl)) {
            container.addObserver(BALLOON_OBSERVER);
            BalloonLoadReconciler.schedule(sl);
        }
    }

    @SubscribeEvent
    public static void onLevelUnload(final LevelEvent.Unload event) {
        // Removed for every level type, so a level loaded again will register anew.
        OBSERVER_REGISTERED.remove(event.getLevel());
        if (event.getLevel() instanceof ServerLevel sl) {
            BalloonLoadReconciler.clear(sl);
            BalloonCascadePop.clearDimension(sl.dimension());
        }
    }

    /**
     * Advances {@link BalloonLoadReconciler} and delayed cascade pops after each server tick.
     */
    @SubscribeEvent
    public static void onServerTickPost(final ServerTickEvent.Post event) {
        // The reconciler always advances before cascade pops within the same tick.
        BalloonLoadReconciler.serverTick(event.getServer());
        BalloonCascadePop.serverTick(event.getServer());
    }

    /**
     * Break balloons when their host plot block is mined (anchor lost).
     */
    @SubscribeEvent
    public static void onHostBroken(final BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        // Every break in a server level is forwarded with its position, and the host index decides
        // which balloons, if any, hang from that cell.
        BalloonHostIndex.get(sl).breakBalloonsOnHostCell(sl, event.getPos());
    }

    /**
     * Projectiles hitting a balloon pop it and cancel the impact.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onProjectileImpact(final ProjectileImpactEvent event) {
        if (!(event.getProjectile().level() instanceof ServerLevel sl)) return;
        final HitResult hit = event.getRayTraceResult();
        // Only block hits are checked; entity and miss results pass through unchanged.
        if (hit.getType() != HitResult.Type.BLOCK) return;
        final ServerSubLevel balloon = BalloonResolve.findBalloonAtImpact(sl, (BlockHitResult) hit);
        if (balloon == null) return;
        BalloonRemoval.pop(sl, balloon);
        // The impact is canceled only after the pop, and only when a balloon was found, so other
        // block hits keep their normal behavior.
        event.setCanceled(true);
    }

    @Nullable
    private static ServerSubLevel subLevelById(final ServerLevel sl, final UUID id) {
        final var raw = dev.ryanhcode.sable.api.sublevel.SubLevelContainer.getContainer(sl);
        if (!(raw instanceof dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer container)) {
            return null;
        }
        // Sub-levels already marked removed are treated as absent.
        if (container.getSubLevel(id) instanceof ServerSubLevel server && !server.isRemoved()) {
            return server;
        }
        return null;
    }
}
