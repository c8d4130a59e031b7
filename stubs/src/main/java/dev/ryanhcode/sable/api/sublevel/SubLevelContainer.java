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
    private final Map<UUID, SubLevel> subLevels = new LinkedHashMap<>();

    /** The level's container; a server level has a server container. */
    public static SubLevelContainer getContainer(Level level) {
        return CONTAINERS.computeIfAbsent(level, l -> l instanceof ServerLevel server ? new ServerSubLevelContainer(server) : new SubLevelContainer());
    }

    public Iterable<SubLevel> getAllSubLevels() {
        return List.copyOf(subLevels.values());
    }

    /** The sub-level joins this container (on the client: the server sent it). */
    public void add(SubLevel subLevel) {
        subLevels.put(subLevel.getUniqueId(), subLevel);
    }

    /** The sub-level leaves this container (on the client: the server removed it); false when it was not here. */
    public boolean remove(SubLevel subLevel) {
        boolean removed = subLevels.remove(subLevel.getUniqueId()) != null;
        if (removed) {
            subLevel.markRemoved();
        }
        return removed;
    }

    public SubLevel getSubLevel(UUID id) {
        return subLevels.get(id);
    }
}
