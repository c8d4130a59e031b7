// Stand-in for Minecraft (not the real Minecraft): a level on the server; its players; keeps the particles it was sent; block updates hand the block entity's update packet to its players.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    public final List<SentParticles> sentParticles = new ArrayList<>();
    private final List<BlockPos> blockUpdates = new ArrayList<>();
    private final GameRules gameRules = new GameRules();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
        server.addLevel(this);
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public List<ServerPlayer> players() {
        return players;
    }

    /** Sends the particles to the players of this level; returns how many players got them. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        sentParticles.add(new SentParticles(type, x, y, z, count, dx, dy, dz, speed));
        return players.size();
    }

    public record SentParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
    }

    public ResourceKey<Level> dimension() {
        return OVERWORLD;
    }

    /** Tells the clients watching the position that its block changed: its block entity's update packet goes to the players. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        blockUpdates.add(pos);
        BlockEntity blockEntity = getBlockEntity(pos);
        Packet<?> packet = blockEntity == null ? null : blockEntity.getUpdatePacket();
        if (packet != null) {
            players.forEach(player -> player.connection.send(packet));
        }
    }

    /** The positions whose block updates were sent, in order. */
    public List<BlockPos> blockUpdates() {
        return blockUpdates;
    }
}
