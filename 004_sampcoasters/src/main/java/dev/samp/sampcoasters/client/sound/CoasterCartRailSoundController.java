package dev.samp.sampcoasters.client.sound;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.samp.sampcoasters.track.cart.CoasterCartResolve;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;

/**
 * Manages {@link CoasterCartRailSoundInstance} loops for every cart
 * sub-level in the client's {@link SubLevelContainer}. One sound instance
 * per cart, spawned when the sub-level first appears and stopped when it
 * leaves the container.
 *
 * <p>Per-instance volume / pitch logic lives in the instance itself so
 * this controller stays a thin spawn / despawn driver.
 */
@Environment(EnvType.CLIENT)
public final class CoasterCartRailSoundController {
    /**
     * Keyed by cart sub-level UUID, so each cart has at most one loop. An entry stays until the
     * cart is missing from a tick's scan or the container is gone.
     */
    private static final Map<UUID, CoasterCartRailSoundInstance> ACTIVE = new HashMap<>();

    private CoasterCartRailSoundController() {}

    /** Called every client tick. */
    public static void clientTick(ClientLevel level) {
        SubLevelContainer container = SubLevelContainer.getContainer(level);
        // With no container there can be no carts, so every loop is stopped rather than left
        // playing.
        if (container == null) {
            stopAll();
            return;
        }
        SoundManager sm = Minecraft.getInstance().getSoundManager();
        // Ids of live carts seen this tick. Any cached id not in this set is stopped by the
        // cleanup below.
        Set<UUID> present = new HashSet<>();
        for (SubLevel sub : container.getAllSubLevels()) {
            // Removed sub-levels are left out of `present`, so their loop is stopped in this same
            // tick even while the container still lists them.
            if (sub.isRemoved()) continue;
            if (!CoasterCartResolve.isCartSubLevel(sub)) continue;
            UUID id = sub.getUniqueId();
            present.add(id);
            // Already playing, so don't start a second loop for the same cart.
            if (ACTIVE.containsKey(id)) continue;

            CoasterCartRailSoundInstance snd = new CoasterCartRailSoundInstance(sub, sub.getPlot().getCenterBlock());
            sm.play(snd);
            ACTIVE.put(id, snd);
        }
        // Cleanup: any cached instance whose sub-level is gone gets stopped
        // and forgotten. Iterate copy to allow removal.
        for (UUID id : new HashSet<>(ACTIVE.keySet())) {
            if (present.contains(id)) continue;
            CoasterCartRailSoundInstance rm = ACTIVE.remove(id);
            if (rm != null) sm.stop(rm);
        }
    }

    /**
     * The empty check skips fetching the sound manager when nothing is playing.
     */
    private static void stopAll() {
        if (ACTIVE.isEmpty()) return;
        SoundManager sm = Minecraft.getInstance().getSoundManager();
        for (CoasterCartRailSoundInstance snd : ACTIVE.values()) sm.stop(snd);
        ACTIVE.clear();
    }
}
