/*
 * Sets up an in-process game for tests: a server level with a player at the origin, and a client
 * whose level and local player match it. Tests place anchorpoints through anchor, then read sounds
 * and messages back as strings.
 */
package dev.samp.sampcoasters;

import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlock;
import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlockEntity;
import dev.samp.sampcoasters.track.chainlift.ChainLiftEndRef;

import host.launch.Launcher;

import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** A started game with one server level, a player standing at the origin and a connected client. */
class World {
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = new ServerLevel(server);
    final ServerPlayer player = new ServerPlayer(level);
    final Minecraft mc = Minecraft.getInstance();
    final ClientLevel clientLevel = new ClientLevel();

    World() throws Exception {
        Launcher.launch();
        player.setPos(0.5, 64, 0.5);
        // Links the client networking to this server player through its static field.
        ClientPlayNetworking.serverPlayer = player;
        mc.level = clientLevel;
        mc.player = new LocalPlayer(clientLevel);
        mc.player.setPos(0.5, 64, 0.5);
        // Starts with no screen open and nothing under the crosshair, so each test sets those
        // itself.
        mc.setScreen(null);
        mc.hitResult = null;
    }

    CoasterAnchorpointBlockEntity anchor(BlockPos pos) {
        // Places an anchorpoint facing north with flag 3, which in Minecraft updates neighbours
        // and sends the change to clients. It then casts the block entity found at that spot.
        level.setBlock(pos, SampCoastersBlocks.ANCHORPOINT.get().defaultBlockState().setValue(CoasterAnchorpointBlock.FACING, Direction.NORTH), 3);
        return (CoasterAnchorpointBlockEntity) level.getBlockEntity(pos);
    }

    static ChainLiftEndRef ref(BlockPos pos) {
        return new ChainLiftEndRef(pos);
    }

    /** The sounds played, as "id x,y,z volume/pitch". */
    String sounds() {
        return level.sounds().stream().map(s -> s.sound().location() + " " + s.x() + "," + s.y() + "," + s.z() + " " + s.volume() + "/" + s.pitch())
                .collect(Collectors.joining("; "));
    }

    List<String> messages() {
        // Messages shown on the action bar get the suffix " (action bar)"; all others are plain
        // text.
        return player.messages().stream().map(m -> m.text().getString() + (m.overlay() ? " (action bar)" : "")).toList();
    }
}
