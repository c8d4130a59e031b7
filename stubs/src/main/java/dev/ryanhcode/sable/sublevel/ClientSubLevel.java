// Stand-in for Sable (not the real Sable): a sub-level as the client sees it.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;

public class ClientSubLevel extends SubLevel {
    public ClientSubLevel(ClientLevel level, UUID id, LevelPlot plot, Pose3d pose) {
        super(level, id, plot, pose);
    }
}
