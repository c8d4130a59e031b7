/*
 * Runs at mod initialization: constructs GolemStatueMod on NeoForge.EVENT_BUS, then registers a
 * bridge so Fabric API's player block-break BEFORE event reaches SimpleEventBus.fireBlockBreak.
 * The Fabric API classes are looked up by name, and the callback is a dynamic proxy for the Before
 * interface, so no Fabric event type is referenced directly. Reflection failures become
 * IllegalStateException, while unchecked exceptions thrown by registration pass through unchanged.
 */
package com.bribenex.golemstatue.fabric;

import com.bribenex.golemstatue.GolemStatueMod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import net.fabricmc.api.ModInitializer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.SimpleEventBus;

public final class FabricEntrypoint implements ModInitializer {
    private static final String PLAYER_BLOCK_BREAK_EVENTS =
            "net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents";
    private static final String BEFORE_CALLBACK =
            "net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents$Before";
    private static final String EVENT_API_CLASS = "net.fabricmc.fabric.api.event.Event";

    @Override
    public void onInitialize() {
        // Constructed before the bridge is registered, so its setup has run before any bridged
        // break can fire.
        new GolemStatueMod(NeoForge.EVENT_BUS);
        registerBlockBreakBridge();
    }

    private static void registerBlockBreakBridge() {
        try {
            Class<?> eventsClass = Class.forName(PLAYER_BLOCK_BREAK_EVENTS);
            Class<?> beforeClass = Class.forName(BEFORE_CALLBACK);
            Class<?> eventClass = Class.forName(EVENT_API_CLASS);
            // BEFORE is a static field, hence the null receiver; a null value fails the isInstance
            // check and is reported as "null".
            Object beforeEvent = eventsClass.getField("BEFORE").get(null);
            if (!eventClass.isInstance(beforeEvent)) {
                throw new IllegalStateException("PlayerBlockBreakEvents.BEFORE is not a Fabric Event: " +
                        (beforeEvent == null ? "null" : beforeEvent.getClass().getName()));
            }
            Object callback = Proxy.newProxyInstance(
                    beforeClass.getClassLoader(),
                    new Class<?>[] { beforeClass },
                    (proxy, method, arguments) -> {
                        if (method.getDeclaringClass() == Object.class) {
                            return switch (method.getName()) {
                                case "toString" -> "Functional Sculptures block break bridge";
                                case "hashCode" -> System.identityHashCode(proxy);
                                case "equals" -> arguments != null && arguments.length == 1 &&
                                        proxy == arguments[0];
                                default -> null;
                            };
                        }
                        if (method.getName().equals("beforeBlockBreak") &&
                                arguments != null && arguments.length >= 4) {
                            // Arguments 1 and 3 of beforeBlockBreak are passed on, and
                            // fireBlockBreak's result becomes the callback's return value, which
                            // Fabric uses to allow or cancel the break.
                            return SimpleEventBus.fireBlockBreak(arguments[1], arguments[3]);
                        }
                        if (method.getReturnType() == boolean.class ||
                                method.getReturnType() == Boolean.class) {
                            // Any other boolean callback lets the break go ahead.
                            return true;
                        }
                        // Non-boolean methods other than Object's are not expected on the callback
                        // and fail loudly.
                        throw new UnsupportedOperationException(
                                "Unexpected Fabric block-break callback method: " + method);
                    });
            // register is looked up with parameter type Object, the erasure of the generic
            // register method on Event.
            eventClass.getMethod("register", Object.class).invoke(beforeEvent, callback);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException runtime) {
                throw runtime;
            }
            if (cause instanceof Error error) {
                throw error;
            }
            throw new IllegalStateException("Fabric block-break event registration failed", cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to register Fabric block-break event", e);
        }
    }
}
