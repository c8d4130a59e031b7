package net.neoforged.neoforge.network;

import io.github.lanrito.framedblocks.common.net.NetworkHandler;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;

/**
 * Thin forwarders to NetworkHandler; targeting and delivery are whatever that class does.
 */
public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        NetworkHandler.sendToPlayer(player, payload);
    }

    public static void sendToPlayersTrackingChunk(ServerLevel level, ChunkPos pos, CustomPacketPayload payload) {
        NetworkHandler.sendToTrackingChunk(level, pos, payload);
    }

    private PacketDistributor() {
    }
}
