// Stand-in for Minecraft (not the real Minecraft): a player on the server; keeps the messages sent to its client.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private final List<Message> messages = new ArrayList<>();
    private int containerCounter;
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();

    public ServerPlayer(ServerLevel level) {
        super(level);
        level.players().add(this);
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    /** Shows the text in the chat, or above the hotbar when {@code overlay}. */
    public void displayClientMessage(Component text, boolean overlay) {
        messages.add(new Message(text, overlay));
    }

    /** The messages this player's client has shown, in order. */
    public List<Message> messages() {
        return messages;
    }

    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    public record Message(Component text, boolean overlay) {
    }
}
