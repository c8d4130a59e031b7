/*
 * Checks each guard the mod relies on: the argument checks and failure message of the Fabric block
 * entity type factory, the error when the Fabric creative tab module is missing, how
 * DeferredRegister attaches to the bus, how the client resolver lookup fails and then keeps its
 * result, and that the Forge entry rejects an empty statue list. The missing-class cases load a
 * fresh copy of the class under test through isolated, so the normally loaded copy is left as it
 * was.
 */
package com.bribenex.golemstatue;


import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bribenex.golemstatue.fabric.FabricBlockEntityTypes;
import com.bribenex.golemstatue.fabric.FabricClientResolvers;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/** The rules and error paths the mod rests on, per class. */
class RulesTest {
    /** Loads the class (and its inner classes) afresh, with some classes replaced and one hidden. */
    static Class<?> isolated(String name, Map<String, byte[]> replaced, String hidden) throws ClassNotFoundException {
        // Everything this loader doesn't redefine is delegated to the test's own loader.
        ClassLoader parent = RulesTest.class.getClassLoader();
        return new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                // Holds the per-name lock so that two threads can't define the same class twice in
                // this loader.
                synchronized (getClassLoadingLock(className)) {
                    Class<?> loaded = findLoadedClass(className);
                    // The hidden class fails even if it is already loaded, so the class under test
                    // sees it as missing.
                    if (className.equals(hidden)) {
                        throw new ClassNotFoundException(className);
                    } else if (loaded != null) {
                        return loaded;
                    } else if (!replaced.containsKey(className) && !className.startsWith(name)) {
                        return super.loadClass(className, resolve);
                    }
                    // Redefining from the parent's bytes gives a second class that links against
                    // this loader, so its references go through the hidden and replaced checks.
                    try (InputStream in = parent.getResourceAsStream(className.replace('.', '/') + ".class")) {
                        byte[] bytes = replaced.containsKey(className) ? replaced.get(className) : in.readAllBytes();
                        return defineClass(className, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(className, e);
                    }
                }
            }
        }.loadClass(name);
    }

    @Nested
    class FabricBlockEntityTypesRules {
        @Test
        void rejectsNoBlocksAndNullsAndKeepsItsOwnCopy() {
            // An empty array and a null array are both refused with IllegalArgumentException.
            assertThrows(IllegalArgumentException.class, () -> FabricBlockEntityTypes.createStatue(new Block[0]));
            assertThrows(IllegalArgumentException.class, () -> FabricBlockEntityTypes.createStatue(null));
            // A null element gets its own message.
            assertEquals("Statue block list contains null", assertThrows(IllegalArgumentException.class,
                    () -> FabricBlockEntityTypes.createStatue(new Block[] {null})).getMessage());
            Block kept = new Block(BlockBehaviour.Properties.of());
            Block later = new Block(BlockBehaviour.Properties.of());
            Block[] blocks = {kept};
            BlockEntityType<Object> type = FabricBlockEntityTypes.createStatue(blocks);
            // Changing the caller's array after creation must not change which blocks the type
            // accepts; this checks that the type keeps its own copy.
            blocks[0] = later;
            assertTrue(type.isValid(kept.defaultBlockState()));
            assertFalse(type.isValid(later.defaultBlockState()));
        }

        @Test
        void missingStatueBlockEntityClassFails() throws Exception {
            // Loads a fresh factory whose StatueBlockEntity reference can't resolve.
            Class<?> types = isolated("com.bribenex.golemstatue.fabric.FabricBlockEntityTypes", Map.of(),
                    "com.bribenex.golemstatue.blockentity.StatueBlockEntity");
            Block[] blocks = {new Block(BlockBehaviour.Properties.of())};
            Throwable failure = assertThrows(InvocationTargetException.class,
                    () -> types.getMethod("createStatue", Block[].class).invoke(null, (Object) blocks)).getCause();
            assertEquals("Could not create the statue block entity type on Fabric", failure.getMessage());
        }
    }

    @Nested
    class FabricCreativeTabsRules {
        @Test
        void missingFabricTabModuleFails() throws Exception {
            // Hides the Fabric API tab class from a fresh copy of the tab factory; builder must
            // turn the missing class into a readable error.
            Class<?> tabs = isolated("com.bribenex.golemstatue.fabric.FabricCreativeTabs", Map.of(),
                    "net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab");
            Throwable failure = assertThrows(InvocationTargetException.class, () -> tabs.getMethod("builder").invoke(null)).getCause();
            assertEquals("Fabric API creative-tab module is unavailable or incompatible", failure.getMessage());
        }
    }

    @Nested
    class DeferredRegisterRules {
        @Test
        void attachesOnlyTypesAndTabsAndRegistersEachEntryOnce() {
            DeferredRegister<Item> items = DeferredRegister.create(Registries.ITEM, "rules");
            // Attaching an item register to the bus throws IllegalStateException.
            assertThrows(IllegalStateException.class, () -> items.register(NeoForge.EVENT_BUS));
            DeferredRegister<CreativeModeTab> tabs = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "rules");
            DeferredHolder<CreativeModeTab, CreativeModeTab> first = tabs.register("first", () -> CreativeModeTab.builder().build());
            // A second attach, after another entry is added, must bind the new holder and keep the
            // first one bound to the same tab.
            tabs.register(NeoForge.EVENT_BUS);
            DeferredHolder<CreativeModeTab, CreativeModeTab> second = tabs.register("second", () -> CreativeModeTab.builder().build());
            tabs.register(NeoForge.EVENT_BUS);
            assertSame(first.get(), BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.fromNamespaceAndPath("rules", "first")));
            assertSame(second.get(), BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.fromNamespaceAndPath("rules", "second")));
        }
    }

    @Nested
    class FabricClientResolversRules {
        @Test
        void failsWithTheVisitedClassesThenFindsAndKeepsTheResolver() throws Exception {
            // Clearing the client's block renderer breaks the lookup path, so the first call fails
            // with a message that lists the classes visited.
            Field renderer = Minecraft.class.getDeclaredField("blockRenderer");
            renderer.setAccessible(true);
            Object held = renderer.get(Minecraft.getInstance());
            renderer.set(Minecraft.getInstance(), null);
            String message = assertThrows(IllegalStateException.class, FabricClientResolvers::getBlockModelResolver).getMessage();
            // Checked with startsWith so the list of visited classes may go on past Minecraft.
            assertTrue(message.startsWith("Could not locate Minecraft 26.2 BlockModelResolver. Visited: net.minecraft.client.Minecraft"), message);
            renderer.set(Minecraft.getInstance(), held);
            // Once the renderer is restored and the resolver is found, the result is kept:
            // clearing the renderer again still returns the same object.
            Object found = FabricClientResolvers.getBlockModelResolver();
            renderer.set(Minecraft.getInstance(), null);
            assertSame(found, FabricClientResolvers.getBlockModelResolver());
            // Restores the field so that later tests see the real renderer.
            renderer.set(Minecraft.getInstance(), held);
        }
    }

    @Nested
    class ForgeEntrypointRules {
        @Test
        void anEmptyStatueListFails() throws Exception {
            // Generates bytes for a ModStatues class whose only method, entries(), returns an
            // empty List.of().
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, "com/bribenex/golemstatue/registry/ModStatues", null, "java/lang/Object", null);
            MethodVisitor entries = writer.visitMethod(Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC, "entries", "()Ljava/util/List;", null, null);
            entries.visitCode();
            entries.visitMethodInsn(Opcodes.INVOKESTATIC, "java/util/List", "of", "()Ljava/util/List;", true);
            entries.visitInsn(Opcodes.ARETURN);
            // COMPUTE_MAXS computes the real stack and local sizes, so the zeros passed here are
            // ignored.
            entries.visitMaxs(0, 0);
            entries.visitEnd();
            // The Forge entry is loaded fresh so that it links to the generated ModStatues instead
            // of the real one.
            Class<?> forge = isolated("com.bribenex.golemstatue.forge.ForgeEntrypoint",
                    Map.of("com.bribenex.golemstatue.registry.ModStatues", writer.toByteArray()), "");
            Throwable failure = assertThrows(InvocationTargetException.class,
                    () -> forge.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext())).getCause();
            // Construction fails with two levels of wrapping; the inner cause carries the
            // empty-list message.
            assertTrue(failure.getCause().getMessage().endsWith("contains no statue entries"));
        }
    }
}
