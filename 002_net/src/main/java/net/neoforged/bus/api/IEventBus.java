/*
 * Declares the listener-registration overloads as default methods with empty bodies, so calls
 * compile but register nothing.
 */
package net.neoforged.bus.api;

import java.util.function.Consumer;

public interface IEventBus
{
    default <T> void addListener(final Consumer<T> listener) {}
    default <T> void addListener(final EventPriority priority, final Consumer<T> listener) {}
    default <T> void addListener(final EventPriority priority, final boolean receiveCancelled, final Consumer<T> listener) {}
}
