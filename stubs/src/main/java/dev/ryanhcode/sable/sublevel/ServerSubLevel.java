// Stand-in for Sable (not the real Sable): a sub-level on the server; one made by a split knows the sub-level it split from.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;

public class ServerSubLevel extends SubLevel {
    private final UUID splitFrom;

    public ServerSubLevel(ServerLevel level, UUID id, LevelPlot plot, Pose3d pose, UUID splitFrom) {
        super(level, id, plot, pose);
        this.splitFrom = splitFrom;
    }

    /** The sub-level this one split off from; null when it was not made by a split. */
    public UUID getSplitFromSubLevel() {
        return splitFrom;
    }
}
