/*
 * Sends custom payloads from the server to clients through Fabric's server play networking. A
 * payload goes either to one player or to every player tracking a chunk. All methods are static
 * and share no state.
 */
package io.github.lanrito.framedblocks.common.net;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;

/**
 * Sends server-to-client payloads through Fabric's server networking.
 */
public final class NetworkHandler
{
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload)
    {
        ServerPlayNetworking.send(player, payload);
    }

    public static void sendToTrackingChunk(ServerLevel level, ChunkPos pos, CustomPacketPayload payload)
    {
        // Each player that PlayerLookup reports as tracking the chunk gets its own send; with no
        // tracking players nothing is sent.
        for (ServerPlayer player : PlayerLookup.tracking(level, pos))
        {
            ServerPlayNetworking.send(player, payload);
        }
    }

    private NetworkHandler() { }
}
