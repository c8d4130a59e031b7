/*
 * Declares listener registration with a priority and a typed consumer.
 */
package net.neoforged.bus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T> void addListener(EventPriority priority, Consumer<T> listener);
}
