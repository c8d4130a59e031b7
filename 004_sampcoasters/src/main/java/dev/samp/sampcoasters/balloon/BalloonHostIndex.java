/*
 * Keeps, for each server level, a map from host cell key to the UUIDs of the balloons tied there,
 * held weakly by level. Balloons are registered under one host, removed from every host at once,
 * and popped together when their host cell breaks.
 */
package dev.samp.sampcoasters.balloon;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * A level's balloons by the host cell they are tied to.
 */
public final class BalloonHostIndex {
    private static final Map<ServerLevel, BalloonHostIndex> INDEX = new WeakHashMap<>();
    private final Map<BalloonHostKey, Set<UUID>> byHost = new HashMap<>();

    public static BalloonHostIndex get(ServerLevel level) {
        // Created lazily on the level's first lookup.
        return INDEX.computeIfAbsent(level, l -> new BalloonHostIndex());
    }

    public void registerBalloon(BalloonHostKey host, UUID balloon) {
        byHost.computeIfAbsent(host, k -> new HashSet<>()).add(balloon);
    }

    public void unregisterBalloon(UUID balloon) {
        // Scans every host's set, since there is no reverse map; emptied sets stay in the map.
        byHost.values().forEach(balloons -> balloons.remove(balloon));
    }

    /** Pops every balloon tied to the block at this plot-yard position. */
    public void breakBalloonsOnHostCell(ServerLevel level, BlockPos pos) {
        BalloonHostKey key = BalloonHostKey.of(level, pos);
        // Iterates over a copy, so the loop is unaffected if popping changes the set.
        for (UUID id : List.copyOf(byHost.getOrDefault(key, Set.of()))) {
            ServerSubLevel balloon = BalloonResolve.findBalloonById(level, id);
            // Ids whose balloon sub-level is not found are skipped and stay in the index.
            if (balloon != null) {
                BalloonRemoval.pop(level, balloon);
            }
        }
    }
}
