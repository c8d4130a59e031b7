// Stand-in for Sable (not the real Sable): why a sub-level left its container.
package dev.ryanhcode.sable.sublevel.storage;

public enum SubLevelRemovalReason {
    REMOVED, UNLOADED
}
