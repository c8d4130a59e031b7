// Stand-in for Fabric API (not the real Fabric API): finds the players a server sends to.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;

public final class PlayerLookup {
    /** The server's view distance in chunks: a player tracks the chunks this close to its own. */
    public static final int VIEW_DISTANCE = 10;

    private PlayerLookup() {
    }

    public static Collection<ServerPlayer> level(ServerLevel level) {
        return List.copyOf(level.players());
    }

    public static Collection<ServerPlayer> tracking(ServerLevel level, ChunkPos pos) {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer player : level.players()) {
            ChunkPos at = new ChunkPos(player.blockPosition());
            if (Math.abs(at.x() - pos.x()) <= VIEW_DISTANCE && Math.abs(at.z() - pos.z()) <= VIEW_DISTANCE) {
                out.add(player);
            }
        }
        return out;
    }
}
