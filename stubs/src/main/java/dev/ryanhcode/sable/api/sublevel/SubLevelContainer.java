// Stand-in for Sable (not the real Sable): the sub-levels of one level, by id.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class SubLevelContainer {
    private static final Map<Level, SubLevelContainer> CONTAINERS = new WeakHashMap<>();
    protected final Map<UUID, SubLevel> subLevels = new LinkedHashMap<>();

    /** The level's container; a server level has a server container. */
    public static SubLevelContainer getContainer(Level level) {
        return CONTAINERS.computeIfAbsent(level, l -> l instanceof ServerLevel server ? new ServerSubLevelContainer(server) : new SubLevelContainer());
    }

    public Iterable<SubLevel> getAllSubLevels() {
        return List.copyOf(subLevels.values());
    }

    /** The client's side of the server sending a sub-level: it joins this container. */
    public void add(SubLevel subLevel) {
        subLevels.put(subLevel.getUniqueId(), subLevel);
    }

    /** The client's side of the server removing a sub-level. */
    public void remove(SubLevel subLevel) {
        if (subLevels.remove(subLevel.getUniqueId()) != null) {
            subLevel.markRemoved();
        }
    }

    public SubLevel getSubLevel(UUID id) {
        return subLevels.get(id);
    }
}
