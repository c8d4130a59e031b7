/*
 * Returns a CreativeModeTab.Builder from the static no-argument builder() of Fabric API's
 * FabricCreativeModeTab, found by name, and turns a missing class or method, or a result of the
 * wrong type, into IllegalStateException.
 */
package com.bribenex.golemstatue.fabric;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraft.world.item.CreativeModeTab;

public final class FabricCreativeTabs {
    private static final String FABRIC_TAB_CLASS =
            "net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab";

    private FabricCreativeTabs() {}

    public static CreativeModeTab.Builder builder() {
        try {
            Method method = Class.forName(FABRIC_TAB_CLASS).getMethod("builder");
            // getMethod finds only public methods; the static check lets invoke take null as its
            // receiver.
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0) {
                throw new NoSuchMethodException(FABRIC_TAB_CLASS + ".builder()");
            }
            Object result = method.invoke(null);
            if (!(result instanceof CreativeModeTab.Builder builder)) {
                throw new IllegalStateException("Fabric creative-tab builder returned " +
                        (result == null ? "null" : result.getClass().getName()));
            }
            return builder;
        } catch (InvocationTargetException e) {
            // Unchecked causes are rethrown unchanged so callers see builder()'s own failure; only
            // checked ones are wrapped.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException runtime) {
                throw runtime;
            }
            if (cause instanceof Error error) {
                throw error;
            }
            throw new IllegalStateException("Fabric creative-tab builder failed", cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Fabric API creative-tab module is unavailable or incompatible", e);
        }
    }
}
