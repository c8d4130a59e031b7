// Stand-in for Minecraft (not the real Minecraft): a player's connection; keeps the packets sent to the client.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    private final List<Packet<?>> sent = new ArrayList<>();

    public void send(Packet<?> packet) {
        sent.add(packet);
    }

    /** The packets sent to the client, in order. */
    public List<Packet<?>> sent() {
        return sent;
    }
}
