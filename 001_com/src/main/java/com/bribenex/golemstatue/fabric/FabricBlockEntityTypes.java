/*
 * Creates a BlockEntityType for the statue block entity through reflection. createStatue tries
 * each declared constructor of BlockEntityType in turn. findFactoryParameter picks the parameter
 * that takes a factory, createFactory fills it with a dynamic proxy, and argumentFor supplies
 * every other parameter from the block list or rules the constructor out. The first constructor
 * that instantiates wins. Each later call on the proxy builds a statue entity through
 * findConstructor, on the entity class loaded by name.
 */
package com.bribenex.golemstatue.fabric;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class FabricBlockEntityTypes {
    private static final String STATUE_BLOCK_ENTITY =
            "com.bribenex.golemstatue.blockentity.StatueBlockEntity";

    private FabricBlockEntityTypes() {}

    public static <T> BlockEntityType<T> createStatue(Block[] validBlocks) {
        if (validBlocks == null || validBlocks.length == 0) {
            throw new IllegalArgumentException("At least one statue block is required");
        }
        // The built type gets a copy, so later writes to the caller's array are not seen by it;
        // the same copy feeds both array and set parameters.
        Block[] blocks = validBlocks.clone();
        Throwable lastFailure = null;
        try {
            for (Constructor<?> constructor : BlockEntityType.class.getDeclaredConstructors()) {
                Class<?>[] parameters = constructor.getParameterTypes();
                int factoryIndex = findFactoryParameter(parameters);
                if (factoryIndex < 0) {
                    continue;
                }

                Object[] arguments = new Object[parameters.length];
                arguments[factoryIndex] = createFactory(parameters[factoryIndex]);
                boolean compatible = true;
                for (int i = 0; i < parameters.length; i++) {
                    if (i == factoryIndex) {
                        continue;
                    }
                    // Example: for parameters (F, Set, boolean) where F's only abstract method
                    // takes two arguments, index 0 holds the proxy, index 1 an unmodifiable set of
                    // the blocks and index 2 false. A null block makes immutableSet throw here,
                    // outside the per-constructor try, which ends createStatue instead of trying
                    // the next constructor.
                    Object argument = argumentFor(parameters[i], blocks);
                    if (argument == Unsupported.INSTANCE) {
                        compatible = false;
                        break;
                    }
                    arguments[i] = argument;
                }
                if (!compatible) {
                    continue;
                }
                try {
                    constructor.setAccessible(true);
                    @SuppressWarnings("unchecked")
                    BlockEntityType<T> built = (BlockEntityType<T>) constructor.newInstance(arguments);
                    return built;
                } catch (ReflectiveOperationException | RuntimeException attempt) {
                    lastFailure = attempt;
                }
            }
            // Reached when every constructor was skipped or failed; the message lists all
            // signatures, and lastFailure stays null if none got as far as newInstance.
            throw new IllegalStateException(
                    "No compatible Minecraft 26.2 BlockEntityType constructor found: " +
                            Arrays.toString(Arrays.stream(BlockEntityType.class.getDeclaredConstructors())
                                    .map(Constructor::toGenericString)
                                    .toArray(String[]::new)),
                    lastFailure);
        } catch (ReflectiveOperationException e) {
            // Catches the checked failure from createFactory, chiefly the entity class not being
            // found by name.
            throw new IllegalStateException("Could not create the statue block entity type on Fabric", e);
        }
    }

    // Marks a constructor parameter that cannot be supplied.
    private enum Unsupported { INSTANCE }

    /**
     * Returns the index of the first interface parameter whose single abstract method takes
     * exactly two arguments, or -1; class parameters and interfaces with zero or several abstract
     * methods never count.
     */
    private static int findFactoryParameter(Class<?>[] parameters) {
        for (int i = 0; i < parameters.length; i++) {
            Class<?> parameter = parameters[i];
            if (!parameter.isInterface()) {
                continue;
            }
            Method method = singleAbstractMethod(parameter);
            if (method != null && method.getParameterCount() == 2) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans public methods, inherited ones included, ignoring Object's, default and static ones; a
     * second abstract method returns null at once, and null is also the result when none is found.
     */
    private static Method singleAbstractMethod(Class<?> type) {
        Method result = null;
        for (Method method : type.getMethods()) {
            if (method.getDeclaringClass() == Object.class || method.isDefault() ||
                    Modifier.isStatic(method.getModifiers()) ||
                    !Modifier.isAbstract(method.getModifiers())) {
                continue;
            }
            if (result != null) {
                return null;
            }
            result = method;
        }
        return result;
    }

    private static Object argumentFor(Class<?> parameter, Block[] blocks) {
        if (parameter.isArray() && Block.class.isAssignableFrom(parameter.getComponentType())) {
            return blocks;
        }
        if (Set.class.isAssignableFrom(parameter) || Collection.class.isAssignableFrom(parameter)) {
            return immutableSet(blocks);
        }
        if (parameter == boolean.class || parameter == Boolean.class) {
            return false;
        }
        if (parameter.getName().equals("com.mojang.datafixers.types.Type")) {
            return null;
        }
        return Unsupported.INSTANCE;
    }

    private static Object createFactory(Class<?> factoryType) throws ReflectiveOperationException {
        Class<?> entityType = Class.forName(STATUE_BLOCK_ENTITY);
        return Proxy.newProxyInstance(
                factoryType.getClassLoader(),
                new Class<?>[] { factoryType },
                (proxy, method, arguments) -> {
                    // Object methods are answered on the proxy itself: identity-based hashCode and
                    // equals and a fixed toString; any other Object method yields null.
                    if (method.getDeclaringClass() == Object.class) {
                        return switch (method.getName()) {
                            case "toString" -> "Functional Sculptures block entity factory";
                            case "hashCode" -> System.identityHashCode(proxy);
                            case "equals" -> arguments != null && arguments.length == 1 &&
                                    proxy == arguments[0];
                            default -> null;
                        };
                    }
                    if (arguments == null || arguments.length != 2) {
                        throw new UnsupportedOperationException(
                                "Unexpected block entity factory method: " + method);
                    }
                    // Searched again on every call, so the choice follows the runtime types of
                    // that call's arguments.
                    Constructor<?> constructor =
                            findConstructor(entityType, arguments[0], arguments[1]);
                    try {
                        constructor.setAccessible(true);
                        return constructor.newInstance(arguments[0], arguments[1]);
                    } catch (InvocationTargetException e) {
                        // Rethrow the constructor's own exception.
                        throw e.getCause();
                    }
                });
    }

    /**
     * Returns the first declared two-parameter constructor whose types accept the arguments, a
     * null argument matching any type; declared order is unspecified, so with nulls any of several
     * qualifying constructors may be returned.
     */
    private static Constructor<?> findConstructor(Class<?> entityType, Object position,
                                                  Object state)
            throws NoSuchMethodException {
        for (Constructor<?> constructor : entityType.getDeclaredConstructors()) {
            Class<?>[] parameters = constructor.getParameterTypes();
            if (parameters.length != 2) {
                continue;
            }
            boolean positionMatches = position == null || parameters[0].isInstance(position);
            boolean stateMatches = state == null || parameters[1].isInstance(state);
            if (positionMatches && stateMatches) {
                return constructor;
            }
        }
        throw new NoSuchMethodException(
                "No matching two-argument constructor on " + entityType.getName());
    }

    /**
     * Keeps first-seen order and drops duplicates, so blocks [A, B, A] give {A, B}; the result
     * cannot be modified.
     */
    private static Set<Block> immutableSet(Block[] blocks) {
        LinkedHashSet<Block> set = new LinkedHashSet<>(Arrays.asList(blocks));
        if (set.contains(null)) {
            throw new IllegalArgumentException("Statue block list contains null");
        }
        return Collections.unmodifiableSet(set);
    }
}
