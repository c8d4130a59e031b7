// Stand-in for Sable (not the real Sable): a sub-level on the server.
package dev.ryanhcode.sable.sublevel;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;

public class ServerSubLevel extends SubLevel {
    public ServerSubLevel(ServerLevel level, UUID id) {
        super(level, id);
    }
}
