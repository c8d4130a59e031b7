// Stand-in for Minecraft (not the real Minecraft): a player's connection; keeps the packets sent to the client; the connected client loads block-entity data into its level.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.TagValueInput;

public class ServerGamePacketListenerImpl {
    private final List<Packet<?>> sent = new ArrayList<>();

    /** Sends to the client; on the connected client a block entity's data loads into the block entity there, if its level has one. */
    public void send(Packet<?> packet) {
        sent.add(packet);
        Minecraft mc = Minecraft.getInstance();
        if (packet instanceof ClientboundBlockEntityDataPacket data && ClientPlayNetworking.serverPlayer != null && ClientPlayNetworking.serverPlayer.connection == this && mc.level != null) {
            BlockEntity blockEntity = mc.level.getBlockEntity(data.pos());
            if (blockEntity != null) {
                blockEntity.loadWithComponents(TagValueInput.create(data.tag()));
            }
        }
    }

    /** The packets sent to the client, in order. */
    public List<Packet<?>> sent() {
        return sent;
    }
}
