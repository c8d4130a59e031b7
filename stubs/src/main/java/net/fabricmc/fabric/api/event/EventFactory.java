// Stand-in for Fabric API (not the real Fabric API): makes array-backed events; every event made is listed for the launcher.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

public final class EventFactory {
    private static final List<Event<?>> ALL = new ArrayList<>();

    private EventFactory() {
    }

    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        Event<T> event = new ArrayBackedEvent<>(type, invokerFactory);
        ALL.add(event);
        return event;
    }

    public static List<Event<?>> all() {
        return List.copyOf(ALL);
    }

    private static final class ArrayBackedEvent<T> extends Event<T> {
        private final Class<? super T> type;
        private final Function<T[], T> invokerFactory;
        private final List<T> handlers = new ArrayList<>();

        ArrayBackedEvent(Class<? super T> type, Function<T[], T> invokerFactory) {
            this.type = type;
            this.invokerFactory = invokerFactory;
            update();
        }

        @SuppressWarnings("unchecked")
        private void update() {
            invoker = invokerFactory.apply(handlers.toArray((T[]) Array.newInstance(type, 0)));
        }

        /**
         * This stub has no phases, so listeners run only in registration order; Fabric API's Event
         * also takes a phase id to order them.
         */
        @Override
        public synchronized void register(T listener) {
            handlers.add(Objects.requireNonNull(listener, "Tried to register a null listener!"));
            update();
        }

        @Override
        public List<T> listeners() {
            return List.copyOf(handlers);
        }

        @Override
        public String toString() {
            return type.getName();
        }
    }
}
