/*
 * Boots the mod on Forge entirely through reflection. The constructor reads the mod bus group from
 * the loading context and loads the statue entries from ModStatues. It then queues blocks, items,
 * one block entity type and a creative tab on Forge deferred registers, bridges Forge block-break
 * events to a static NeoForge-named hook, and on the client forwards renderer registration to
 * ClientModEvents. Registered values are produced lazily by calling get on holder objects, so
 * nothing is built until a registry asks. Methods are found by name, parameter count and argument
 * compatibility rather than exact signatures, and any failure during construction surfaces as
 * IllegalStateException.
 */
package com.bribenex.golemstatue.forge;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(ForgeEntrypoint.MOD_ID)
public final class ForgeEntrypoint {
    public static final String MOD_ID = "golemstatue";

    private static final String MOD_STATUES = "com.bribenex.golemstatue.registry.ModStatues";
    private static final String MOD_BLOCK_ENTITIES = "com.bribenex.golemstatue.registry.ModBlockEntities";

    /**
     * Object returned by the context's getModBusGroup(); attachDeferredRegister selects whichever
     * one-argument register method accepts it, so it must be set before registerGameObjects runs.
     */
    private final Object modBusGroup;
    /**
     * Each element must expose public registryName(), block() and item() methods; the list is read
     * again later by the creative tab icon supplier.
     */
    private final List<?> statueEntries;

    public ForgeEntrypoint(FMLJavaModLoadingContext context) {
        // Sits outside the try, so a null context propagates as NullPointerException rather than
        // being wrapped in the bootstrap IllegalStateException.
        Objects.requireNonNull(context, "Forge loading context");
        try {
            this.modBusGroup = invokeNoArgs(context, "getModBusGroup");
            Class<?> modStatuesClass = Class.forName(MOD_STATUES);
            this.statueEntries = (List<?>) invokeStaticNoArgs(modStatuesClass, "entries");
            // Stops before any deferred register is created, so an empty list registers nothing at
            // all.
            if (this.statueEntries.isEmpty()) {
                throw new IllegalStateException("Functional Sculptures contains no statue entries");
            }
            // Runs after both final fields are assigned, because registration reads modBusGroup
            // and statueEntries.
            registerGameObjects();
            registerVillageAdvancementBridge();
            registerClientHooksIfPresent();
        } catch (Throwable throwable) {
            // Unwrapping makes the reported cause the exception thrown inside the reflected method
            // rather than its InvocationTargetException wrapper.
            throw new IllegalStateException("Functional Sculptures Forge bootstrap failed", unwrap(throwable));
        }
    }

    /**
     * Builds four deferred registers, queues one block and one item per entry under the entry's
     * registry name, then the shared block entity type and the tab, and only then attaches all
     * four to the bus.
     */
    private void registerGameObjects() throws Exception {
        Object blocks = createDeferredRegister(registryKey("BLOCK"));
        Object items = createDeferredRegister(registryKey("ITEM"));
        Object blockEntityTypes = createDeferredRegister(registryKey("BLOCK_ENTITY_TYPE"));
        Object creativeTabs = createDeferredRegister(registryKey("CREATIVE_MODE_TAB"));

        int registered = 0;
        for (Object entry : statueEntries) {
            String name = (String) invokeNoArgs(entry, "registryName");
            Object lazyBlock = invokeNoArgs(entry, "block");
            Object lazyItem = invokeNoArgs(entry, "item");
            // Each lambda captures its own entry's holder, and the holder's get() runs only when
            // the registry invokes the supplier.
            registerSupplier(blocks, name, () -> lazyHolderValue(lazyBlock));
            registerSupplier(items, name, () -> lazyHolderValue(lazyItem));
            registered++;
        }
        // A one-entry list passes the constructor's empty check but fails here; because attachment
        // comes later, the queued blocks and items never reach the bus.
        if (registered < 2) {
            throw new IllegalStateException("Unexpected statue registry size: " + registered);
        }

        Class<?> modBlockEntities = Class.forName(MOD_BLOCK_ENTITIES);
        // getField only finds a public field, and get(null) reads it as a static field.
        Field statueField = modBlockEntities.getField("STATUE");
        Object lazyStatueBlockEntity = statueField.get(null);
        registerSupplier(blockEntityTypes, "golem_statue", () -> lazyHolderValue(lazyStatueBlockEntity));
        registerSupplier(creativeTabs, "statues", this::buildCreativeTab);

        // Attaching after every register call means the registers are complete when the bus hands
        // them to the game.
        attachDeferredRegister(blocks);
        attachDeferredRegister(items);
        attachDeferredRegister(blockEntityTypes);
        attachDeferredRegister(creativeTabs);
    }

    /**
     * Converts reflection's checked exceptions into an unchecked one, since Supplier.get cannot
     * declare checked exceptions.
     */
    private static Object lazyHolderValue(Object holder) {
        try {
            return invokeNoArgs(holder, "get");
        } catch (Throwable throwable) {
            throw new IllegalStateException("Deferred Functional Sculptures value creation failed", unwrap(throwable));
        }
    }

    /**
     * Calls the builder methods title, icon and displayItems in that order, reassigning builder
     * each time because each call returns the builder to continue with.
     */
    private Object buildCreativeTab() {
        try {
            Class<?> creativeTabClass = Class.forName("net.minecraft.world.item.CreativeModeTab");
            Object builder = creativeTabClass.getMethod("builder").invoke(null);
            Class<?> componentClass = Class.forName("net.minecraft.network.chat.Component");
            Object title = componentClass.getMethod("translatable", String.class)
                    .invoke(null, "item_group.golemstatue.statues");
            builder = invokeCompatible(builder, "title", title);
            builder = invokeCompatible(builder, "icon", (Supplier<?>) () -> {
                try {
                    // With three entries this picks index 1, the second statue; with one entry
                    // min(1, 0) gives 0. The icon is only computed when the tab asks for it.
                    Object entry = statueEntries.get(Math.min(1, statueEntries.size() - 1));
                    Object itemHolder = invokeNoArgs(entry, "item");
                    Object item = lazyHolderValue(itemHolder);
                    return invokeNoArgs(item, "getDefaultInstance");
                } catch (Throwable throwable) {
                    throw new IllegalStateException("Could not create Functional Sculptures tab icon", unwrap(throwable));
                }
            });
            Class<?> generatorClass = Class.forName("net.minecraft.world.item.CreativeModeTab$DisplayItemsGenerator");
            // Proxy can only implement interface types, so DisplayItemsGenerator must be an
            // interface for this call to succeed.
            Object generator = Proxy.newProxyInstance(
                    ForgeEntrypoint.class.getClassLoader(),
                    new Class<?>[]{generatorClass},
                    new CreativeTabInvocationHandler()
            );
            builder = invokeCompatible(builder, "displayItems", generator);
            return invokeNoArgs(builder, "build");
        } catch (Throwable throwable) {
            throw new IllegalStateException("Could not build Functional Sculptures creative tab", unwrap(throwable));
        }
    }

    /**
     * Calls VillageStatueEvents.register() first, then hooks the Forge block-break event bus read
     * from the event class's static BUS field.
     */
    private void registerVillageAdvancementBridge() throws Exception {
        Class<?> villageEvents = Class.forName("com.bribenex.golemstatue.worldgen.VillageStatueEvents");
        invokeStaticNoArgs(villageEvents, "register");

        Class<?> forgeBlockBreakEvent = Class.forName("net.minecraftforge.event.level.BlockEvent$BreakEvent");
        Field forgeBus = forgeBlockBreakEvent.getField("BUS");
        Object eventBus = forgeBus.get(null);
        // Errors in the listener are printed to standard error and not rethrown, so a bridge
        // failure leaves the block-break event itself unaffected.
        addListener(eventBus, event -> {
            try {
                Object player = invokeNoArgs(event, "getPlayer");
                Object state = invokeNoArgs(event, "getState");
                Class.forName("net.neoforged.neoforge.common.SimpleEventBus")
                        .getMethod("fireBlockBreak", Object.class, Object.class)
                        .invoke(null, player, state);
            } catch (Throwable throwable) {
                System.err.println("[Functional Sculptures] Forge block-break bridge failed: " + unwrap(throwable));
            }
        });
    }

    /**
     * Returns immediately on a non-client environment; otherwise registers a listener on the Forge
     * renderer-registration bus.
     */
    private void registerClientHooksIfPresent() {
        if (!isClientEnvironment()) {
            return;
        }
        try {
            Class<?> forgeRegisterRenderers = Class.forName(
                    "net.minecraftforge.client.event.EntityRenderersEvent$RegisterRenderers"
            );
            Field forgeBus = forgeRegisterRenderers.getField("BUS");
            Object eventBus = forgeBus.get(null);
            // The Forge event object is not passed on; the listener builds fresh NeoForge-named
            // event instances with no-argument constructors and hands those to static methods of
            // ClientModEvents.
            addListener(eventBus, event -> {
                try {
                    Class<?> clientEvents = Class.forName("com.bribenex.golemstatue.client.ClientModEvents");
                    Class<?> neoRegisterRenderers = Class.forName(
                            "net.neoforged.neoforge.client.event.EntityRenderersEvent$RegisterRenderers"
                    );
                    Object neoEvent = neoRegisterRenderers.getConstructor().newInstance();
                    Method method = findCompatibleMethod(
                            clientEvents,
                            "registerBlockEntityRenderers",
                            true,
                            neoEvent
                    );
                    method.invoke(null, neoEvent);

                    Class<?> specialEventClass = Class.forName(
                            "net.neoforged.neoforge.client.event.RegisterSpecialModelRendererEvent"
                    );
                    Object specialEvent = specialEventClass.getConstructor().newInstance();
                    findCompatibleMethod(
                            clientEvents,
                            "registerSpecialModelRenderers",
                            true,
                            specialEvent
                    ).invoke(null, specialEvent);
                } catch (Throwable throwable) {
                    // Unlike the block-break bridge, renderer setup errors are rethrown from the
                    // listener.
                    throw new IllegalStateException(
                            "Functional Sculptures client renderer setup failed",
                            unwrap(throwable)
                    );
                }
            });
        } catch (ClassNotFoundException ignored) {
            // Client event classes are absent; client hooks are skipped.
        } catch (Throwable throwable) {
            // The ClassNotFoundException catch above only covers lookups made while registering
            // the listener; class lookups inside the listener are wrapped by the listener's own
            // catch.
            throw new IllegalStateException(
                    "Functional Sculptures client hook registration failed",
                    unwrap(throwable)
            );
        }
    }

    /**
     * Prefers FMLEnvironment.dist, treating a value whose text equals CLIENT in any case as the
     * client; if that lookup throws, it falls back to whether the client Minecraft class can be
     * loaded.
     */
    private static boolean isClientEnvironment() {
        try {
            Class<?> environment = Class.forName("net.minecraftforge.fml.loading.FMLEnvironment");
            Field distField = environment.getField("dist");
            Object dist = distField.get(null);
            return dist != null && "CLIENT".equalsIgnoreCase(dist.toString());
        } catch (Throwable ignored) {
            try {
                Class.forName("net.minecraft.client.Minecraft");
                return true;
            } catch (Throwable ignoredAgain) {
                return false;
            }
        }
    }

    /**
     * Reads a public static registry key from Registries by field name, for example BLOCK or ITEM.
     */
    private static Object registryKey(String fieldName) throws Exception {
        Class<?> registries = Class.forName("net.minecraft.core.registries.Registries");
        Field field = registries.getField(fieldName);
        return field.get(null);
    }

    /**
     * Picks the first static two-parameter create whose second parameter is String and whose first
     * parameter accepts the given key, and calls it with the mod id; the order of getMethods
     * decides between several matches.
     */
    private static Object createDeferredRegister(Object registryKey) throws Exception {
        Class<?> deferredRegisterClass = Class.forName("net.minecraftforge.registries.DeferredRegister");
        for (Method method : deferredRegisterClass.getMethods()) {
            if (!method.getName().equals("create")
                    || !Modifier.isStatic(method.getModifiers())
                    || method.getParameterCount() != 2) {
                continue;
            }
            Class<?>[] parameters = method.getParameterTypes();
            if (parameters[1] == String.class && parameters[0].isInstance(registryKey)) {
                return method.invoke(null, registryKey, MOD_ID);
            }
        }
        throw new NoSuchMethodException("Forge DeferredRegister.create(ResourceKey, String)");
    }

    /**
     * The first test accepts a parameter of type Supplier or any supertype of it, the second any
     * type the lambda object implements; the first match in getMethods order is called.
     */
    private static void registerSupplier(Object deferredRegister, String name, Supplier<?> supplier) throws Exception {
        for (Method method : deferredRegister.getClass().getMethods()) {
            if (!method.getName().equals("register") || method.getParameterCount() != 2) {
                continue;
            }
            Class<?>[] parameters = method.getParameterTypes();
            if (parameters[0] == String.class && parameters[1].isAssignableFrom(Supplier.class)) {
                method.invoke(deferredRegister, name, supplier);
                return;
            }
            if (parameters[0] == String.class && parameters[1].isInstance(supplier)) {
                method.invoke(deferredRegister, name, supplier);
                return;
            }
        }
        throw new NoSuchMethodException("Forge DeferredRegister.register(String, Supplier)");
    }

    /**
     * Only one-parameter register methods are considered, which keeps this apart from the
     * two-parameter register used for entries.
     */
    private void attachDeferredRegister(Object deferredRegister) throws Exception {
        for (Method method : deferredRegister.getClass().getMethods()) {
            if (!method.getName().equals("register") || method.getParameterCount() != 1) {
                continue;
            }
            Class<?> parameter = method.getParameterTypes()[0];
            if (parameter.isInstance(modBusGroup)) {
                method.invoke(deferredRegister, modBusGroup);
                return;
            }
        }
        throw new NoSuchMethodException("Forge DeferredRegister.register(BusGroup)");
    }

    /**
     * Accepts a parameter type the Consumer lambda already implements, or one it can be assigned
     * to, such as Object.
     */
    private static void addListener(Object eventBus, Consumer<Object> listener) throws Exception {
        for (Method method : eventBus.getClass().getMethods()) {
            if (!method.getName().equals("addListener") || method.getParameterCount() != 1) {
                continue;
            }
            Class<?> parameter = method.getParameterTypes()[0];
            if (parameter.isInstance(listener) || parameter.isAssignableFrom(Consumer.class)) {
                method.invoke(eventBus, listener);
                return;
            }
        }
        throw new NoSuchMethodException("Forge EventBus.addListener(Consumer)");
    }

    /**
     * getMethod only returns public methods and resolves against the runtime class of the target.
     */
    private static Object invokeNoArgs(Object target, String name) throws Exception {
        Method method = target.getClass().getMethod(name);
        return method.invoke(target);
    }

    private static Object invokeStaticNoArgs(Class<?> target, String name) throws Exception {
        Method method = target.getMethod(name);
        return method.invoke(null);
    }

    private static Object invokeCompatible(Object target, String name, Object... args) throws Exception {
        Method method = findCompatibleMethod(target.getClass(), name, false, args);
        return method.invoke(target, args);
    }

    /**
     * Package-private and used for both instance and static lookups; a null argument matches any
     * parameter type, and the first method in getMethods order whose parameters accept every
     * non-null argument is returned.
     */
    static Method findCompatibleMethod(Class<?> target, String name, boolean staticOnly, Object... args)
            throws NoSuchMethodException {
        for (Method method : target.getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != args.length) {
                continue;
            }
            if (staticOnly && !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<?>[] parameters = method.getParameterTypes();
            boolean compatible = true;
            for (int i = 0; i < parameters.length; i++) {
                Object arg = args[i];
                // An int parameter given an Integer argument becomes Integer.class here, so
                // isInstance succeeds and the method is accepted.
                if (arg != null && !boxed(parameters[i]).isInstance(arg)) {
                    compatible = false;
                    break;
                }
            }
            if (compatible) {
                return method;
            }
        }
        throw new NoSuchMethodException(target.getName() + "." + name);
    }

    /**
     * Non-primitive types come back unchanged, and so does void, which matches no primitive check.
     */
    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == boolean.class) return Boolean.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == char.class) return Character.class;
        return type;
    }

    private static Throwable unwrap(Throwable throwable) {
        Throwable current = throwable;
        // Loops so nested InvocationTargetException wrappers are all removed; a wrapper with a
        // null cause is returned as it is.
        while (current instanceof InvocationTargetException
                && current.getCause() != null) {
            current = current.getCause();
        }
        return current;
    }

    /**
     * Inner class, so it shares the enclosing instance, though it reads only static members.
     */
    private final class CreativeTabInvocationHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Object methods are answered locally so the proxy can be printed, hashed and compared
            // without reaching the display-items callback.
            if (method.getDeclaringClass() == Object.class) {
                return switch (method.getName()) {
                    case "toString" -> "Functional Sculptures creative-tab generator";
                    case "hashCode" -> System.identityHashCode(proxy);
                    // Equality is identity: the proxy equals only itself.
                    case "equals" -> proxy == (args == null ? null : args[0]);
                    default -> null;
                };
            }
            // The first argument is ignored; the second is passed to a static
            // ModStatues.fillCreativeTab whose single parameter accepts it.
            if ("accept".equals(method.getName()) && args != null && args.length == 2) {
                Class<?> modStatues = Class.forName(MOD_STATUES);
                Method fill = findCompatibleMethod(
                        modStatues,
                        "fillCreativeTab",
                        true,
                        args[1]
                );
                fill.invoke(null, args[1]);
                return null;
            }
            // Any other interface method on the proxy throws, so additions to the generator
            // interface fail loudly rather than returning null.
            throw new UnsupportedOperationException("Unsupported creative tab callback: " + method);
        }
    }
}
