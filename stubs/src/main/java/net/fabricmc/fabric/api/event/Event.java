// Stand-in for Fabric API (not the real Fabric API): an event: its listeners in registration order, called through invoker().
package net.fabricmc.fabric.api.event;

import java.util.List;

public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);

    /** The listeners registered so far, in order (the launcher prints them). */
    public abstract List<T> listeners();
}
