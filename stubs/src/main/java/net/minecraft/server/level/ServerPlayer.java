// Stand-in for Minecraft (not the real Minecraft): a player on the server.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
        level.players().add(this);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }
}
