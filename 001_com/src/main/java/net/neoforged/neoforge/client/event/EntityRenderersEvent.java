/*
 * Registers a block entity renderer by calling BlockEntityRenderers.register through reflection.
 * The static two-argument register method whose parameter types accept the given type and provider
 * is chosen and invoked. Unchecked exceptions and errors from that call keep their type, and other
 * failures become IllegalStateException.
 */
package net.neoforged.neoforge.client.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class EntityRenderersEvent {
    public static final class RegisterRenderers {
        public <T> void registerBlockEntityRenderer(
                BlockEntityType<? extends T> type,
                BlockEntityRendererProvider<T> provider
        ) {
            // Checked first because isInstance(null) is false, which would otherwise show up as a
            // missing method.
            if (type == null || provider == null) {
                throw new IllegalArgumentException("Renderer registration contains null");
            }

            try {
                Class<?> registryClass = Class.forName(
                        "net.minecraft.client.renderer.blockentity.BlockEntityRenderers"
                );
                Method registerMethod = null;

                // getDeclaredMethods includes non-public methods, which setAccessible below then
                // opens; the first match wins.
                for (Method method : registryClass.getDeclaredMethods()) {
                    if (!method.getName().equals("register")
                            || !Modifier.isStatic(method.getModifiers())
                            || method.getParameterCount() != 2) {
                        continue;
                    }

                    Class<?>[] parameters = method.getParameterTypes();
                    // isInstance matches by runtime class, so a parameter declared as a supertype
                    // or an erased generic type still accepts the arguments.
                    if (parameters[0].isInstance(type) && parameters[1].isInstance(provider)) {
                        registerMethod = method;
                        break;
                    }
                }

                if (registerMethod == null) {
                    throw new NoSuchMethodException("BlockEntityRenderers.register(type, provider)");
                }

                registerMethod.setAccessible(true);
                // The receiver is null because the method is static.
                registerMethod.invoke(null, type, provider);
            } catch (InvocationTargetException exception) {
                // Unwraps the failure thrown inside register: unchecked exceptions and errors are
                // rethrown as they are, and a checked cause is wrapped.
                Throwable cause = exception.getCause();
                if (cause instanceof RuntimeException runtimeException) {
                    throw runtimeException;
                }
                if (cause instanceof Error error) {
                    throw error;
                }
                throw new IllegalStateException("Statue block entity renderer registration failed", cause);
            } catch (ReflectiveOperationException exception) {
                // Covers a missing class, no matching method and denied access.
                throw new IllegalStateException("Failed to register statue block entity renderer", exception);
            }
        }
    }
}
