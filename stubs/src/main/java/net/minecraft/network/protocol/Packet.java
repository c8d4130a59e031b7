// Stand-in for Minecraft (not the real Minecraft): a packet sent over a connection.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
