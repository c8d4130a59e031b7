/*
 * Static helpers that send custom payloads from the server to one player, to the players tracking
 * a chunk, or to every player in a level, and from the client to the server. Each helper only
 * hands the payload on and returns nothing.
 */
package net.neoforged.neoforge.network;

import io.github.lanrito.framedblocks.common.net.NetworkHandler;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * Thin forwarders to NetworkHandler (server to client) and ClientPacketDistributor (client to server).
 */
public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        NetworkHandler.sendToPlayer(player, payload);
    }

    /**
     * Which players track the chunk is left entirely to NetworkHandler.sendToTrackingChunk.
     */
    public static void sendToPlayersTrackingChunk(ServerLevel level, ChunkPos pos, CustomPacketPayload payload) {
        NetworkHandler.sendToTrackingChunk(level, pos, payload);
    }

    public static void sendToPlayersInDimension(ServerLevel level, CustomPacketPayload payload) {
        // Sends one packet for each player that PlayerLookup.level returns for the level; when
        // there are no players, nothing is sent.
        for (ServerPlayer player : PlayerLookup.level(level)) {
            NetworkHandler.sendToPlayer(player, payload);
        }
    }

    public static void sendToServer(CustomPacketPayload payload) {
        ClientPacketDistributor.sendToServer(payload);
    }

    private PacketDistributor() {
    }
}
