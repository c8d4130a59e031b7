package dev.samp.sampcoasters.balloon;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

/**
 * After a level loads, ties its saved balloons to their hosts again on the next server tick: the host index and
 * tethers are not saved, the balloon block entities are.
 */
public final class BalloonLoadReconciler {
    private static final Set<ServerLevel> PENDING = ConcurrentHashMap.newKeySet();

    private BalloonLoadReconciler() {
    }

    public static void schedule(ServerLevel level) {
        PENDING.add(level);
    }

    public static void clear(ServerLevel level) {
        PENDING.remove(level);
    }

    public static void serverTick(MinecraftServer server) {
        for (ServerLevel level : List.copyOf(PENDING)) {
            if (level.getServer() != server) {
                continue;
            }
            PENDING.remove(level);
            for (SubLevel sub : SubLevelContainer.getContainer(level).getAllSubLevels()) {
                if (sub.getPlot().getEmbeddedLevelAccessor().getBlockEntity(BlockPos.ZERO) instanceof BalloonBlockEntity balloon) {
                    BalloonHostIndex.get(level).registerBalloon(balloon.hostKey(), sub.getUniqueId());
                    BalloonTetherController.register(sub.getUniqueId(), balloon.hostKey());
                }
            }
            BalloonAssembly.refreshAllBalloonHosts(level);
        }
    }
}
