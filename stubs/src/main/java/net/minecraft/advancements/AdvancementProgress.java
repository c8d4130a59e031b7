// Stand-in for Minecraft (not the real Minecraft): a player's progress on one advancement: its criteria done.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> done = new LinkedHashSet<>();

    public AdvancementProgress(Set<String> criteria) {
        this.criteria = criteria;
    }

    /** Marks the criterion done; false when the advancement has no such criterion or it was done already. */
    public boolean grantProgress(String criterion) {
        return criteria.contains(criterion) && done.add(criterion);
    }

    public boolean isDone() {
        return !criteria.isEmpty() && done.containsAll(criteria);
    }
}
