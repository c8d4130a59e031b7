/*
 * Finds the client's BlockModelResolver by a reflective breadth-first walk of the objects
 * reachable from Minecraft.getInstance(), then caches it. getBlockModelResolver holds the cache,
 * and searchObjectGraph drives the walk. It asks findDirectResolver of each object for a
 * resolver-typed field or no-argument method and, if none answers, queues that object's
 * client-package fields and selected getters. readField and invoke turn every access failure into
 * null, so an unreadable member is simply skipped.
 */
package com.bribenex.golemstatue.fabric;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockModelResolver;

public final class FabricClientResolvers {
    /**
     * Objects at this depth are still checked for a resolver but not expanded, so a resolver is
     * found at most five references away from the root.
     */
    private static final int MAX_DEPTH = 4;
    /**
     * Caps distinct objects inspected, not queue length; the queue can hold more entries than
     * this.
     */
    private static final int MAX_OBJECTS = 256;
    /**
     * Volatile so the unlocked read in getBlockModelResolver sees a fully published resolver.
     */
    private static volatile BlockModelResolver cachedBlockModelResolver;

    private FabricClientResolvers() {}

    public static BlockModelResolver getBlockModelResolver() {
        BlockModelResolver cached = cachedBlockModelResolver;
        if (cached != null) {
            return cached;
        }
        // The second read under the lock stops two threads from both running the search. A failed
        // search stores nothing, so each later call searches again.
        synchronized (FabricClientResolvers.class) {
            cached = cachedBlockModelResolver;
            if (cached != null) {
                return cached;
            }
            SearchResult result = searchObjectGraph(Minecraft.getInstance());
            if (result.resolver == null) {
                throw new IllegalStateException("Could not locate Minecraft 26.2 BlockModelResolver. Visited: " +
                        String.join(" -> ", result.visitedClasses));
            }
            cachedBlockModelResolver = result.resolver;
            return result.resolver;
        }
    }

    // Breadth-first walk over client objects reachable from the root until a resolver is found.
    private static SearchResult searchObjectGraph(Object root) {
        ArrayDeque<Node> queue = new ArrayDeque<>();
        // Identity set, so distinct objects that compare equal are each visited and reference
        // cycles end.
        Set<Object> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        List<String> visitedClasses = new ArrayList<>();
        queue.addLast(new Node(root, 0));

        while (!queue.isEmpty() && visited.size() < MAX_OBJECTS) {
            Node node = queue.removeFirst();
            Object current = node.value;
            // Duplicates are discarded only when dequeued, so one object may sit in the queue
            // several times.
            if (current == null || !visited.add(current)) {
                continue;
            }

            Class<?> type = current.getClass();
            visitedClasses.add(type.getName());

            BlockModelResolver directResolver = findDirectResolver(current, type);
            if (directResolver != null) {
                return new SearchResult(directResolver, visitedClasses);
            }
            if (node.depth >= MAX_DEPTH) {
                continue;
            }

            enqueueClientFields(current, type, node.depth + 1, queue);
            enqueueClientGetters(current, type, node.depth + 1, queue);
        }
        return new SearchResult(null, visitedClasses);
    }

    /**
     * Walks the class and its superclasses, fields before methods at each level, at any
     * visibility; a resolver-typed field holding null does not stop the scan.
     */
    private static BlockModelResolver findDirectResolver(Object root, Class<?> type) {
        for (Class<?> current = type; current != null && current != Object.class;
             current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) ||
                        !BlockModelResolver.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                Object value = readField(field, root);
                if (value instanceof BlockModelResolver resolver) {
                    return resolver;
                }
            }
            for (Method method : current.getDeclaredMethods()) {
                if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0 ||
                        !BlockModelResolver.class.isAssignableFrom(method.getReturnType())) {
                    continue;
                }
                Object value = invoke(method, root);
                if (value instanceof BlockModelResolver resolver) {
                    return resolver;
                }
            }
        }
        return null;
    }

    private static void enqueueClientFields(Object root, Class<?> type, int depth,
                                            ArrayDeque<Node> queue) {
        // Only non-static fields whose declared type is a client class are followed; a field
        // declared with a type outside that package is not, whatever object it holds.
        for (Class<?> current = type; current != null && current != Object.class;
             current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) ||
                        !isClientObjectType(field.getType())) {
                    continue;
                }
                Object value = readField(field, root);
                if (value != null) {
                    queue.addLast(new Node(value, depth));
                }
            }
        }
    }

    private static void enqueueClientGetters(Object root, Class<?> type, int depth,
                                             ArrayDeque<Node> queue) {
        // Unlike the field walk, only public methods are considered, inherited ones included.
        for (Method method : type.getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0 ||
                    !method.getName().startsWith("get") ||
                    !isClientObjectType(method.getReturnType())) {
                continue;
            }
            String name = method.getName();
            // Example: getFooModel returning a client class is followed, while getFoo is not, even
            // if its type qualifies.
            if (!(name.contains("Render") || name.contains("Model") || name.contains("Dispatcher"))) {
                continue;
            }
            Object value = invoke(method, root);
            if (value != null) {
                queue.addLast(new Node(value, depth));
            }
        }
    }

    private static boolean isClientObjectType(Class<?> type) {
        return !type.isPrimitive() && !type.isArray() && !type.isEnum() &&
                type.getName().startsWith("net.minecraft.client.");
    }

    private static Object readField(Field field, Object root) {
        try {
            // trySetAccessible returns false where module rules deny access, which yields null
            // just like a thrown failure.
            if (!field.canAccess(root) && !field.trySetAccessible()) {
                return null;
            }
            return field.get(root);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static Object invoke(Method method, Object root) {
        try {
            if (!method.canAccess(root) && !method.trySetAccessible()) {
                return null;
            }
            return method.invoke(root);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * depth counts references from the root, which has depth 0.
     */
    private record Node(Object value, int depth) {}

    /**
     * visitedClasses holds class names in visit order and only feeds the failure message.
     */
    private record SearchResult(BlockModelResolver resolver, List<String> visitedClasses) {}
}
