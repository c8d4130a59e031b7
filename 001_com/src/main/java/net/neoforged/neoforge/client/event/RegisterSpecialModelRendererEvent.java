/*
 * Adds an identifier-to-codec entry to the static ID_MAPPER of SpecialModelRenderers through
 * reflection. A mapper that is a java.util.Map gets a direct put; any other object is searched for
 * a compatible two-argument put method, which is then invoked. Reflection failures become
 * IllegalStateException, while unchecked exceptions thrown by put itself pass through unchanged.
 */
package net.neoforged.neoforge.client.event;

import com.mojang.serialization.MapCodec;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class RegisterSpecialModelRendererEvent {

    @SuppressWarnings("unchecked")
    public void register(Identifier type, MapCodec<?> codec) {
        if (type == null || codec == null) {
            throw new IllegalArgumentException("Special renderer registration contains null");
        }

        try {
            Class<?> rendererClass = Class.forName(
                    "net.minecraft.client.renderer.special.SpecialModelRenderers"
            );
            Field mapperField = rendererClass.getDeclaredField("ID_MAPPER");
            mapperField.setAccessible(true);

            // A null receiver reads the static field.
            Object mapper = mapperField.get(null);
            if (mapper == null) {
                throw new IllegalStateException("SpecialModelRenderers.ID_MAPPER is null");
            }

            // Map.put replaces any codec already stored for the same identifier.
            if (mapper instanceof Map<?, ?> map) {
                ((Map<Identifier, MapCodec<?>>) map).put(type, codec);
                return;
            }

            // Looked up on the runtime class, so subclasses of the declared field type are
            // searched too.
            Method putMethod = findCompatiblePut(mapper.getClass(), type, codec);
            if (putMethod == null) {
                throw new NoSuchMethodException("ID_MAPPER.put(identifier, codec)");
            }

            putMethod.setAccessible(true);
            putMethod.invoke(mapper, type, codec);
        } catch (InvocationTargetException exception) {
            Throwable cause = exception.getCause();
            if (cause instanceof RuntimeException runtimeException) {
                throw runtimeException;
            }
            if (cause instanceof Error error) {
                throw error;
            }
            throw new IllegalStateException("Statue special item renderer registration failed", cause);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Failed to register statue special item renderer", exception);
        }
    }

    /**
     * Returns the first put whose two parameter types accept the arguments, or null if none does.
     */
    private static Method findCompatiblePut(Class<?> mapperClass, Object type, Object codec) {
        // Walks the class and each superclass, including non-public methods; order within one
        // class is unspecified by getDeclaredMethods.
        for (Class<?> current = mapperClass; current != null; current = current.getSuperclass()) {
            for (Method method : current.getDeclaredMethods()) {
                if (method.getName().equals("put") && method.getParameterCount() == 2) {
                    Class<?>[] parameters = method.getParameterTypes();
                    if (parameters[0].isInstance(type) && parameters[1].isInstance(codec)) {
                        return method;
                    }
                }
            }
        }

        // A second pass over public methods, which also covers methods inherited from interfaces,
        // such as default methods that the superclass walk never lists.
        for (Method method : mapperClass.getMethods()) {
            if (method.getName().equals("put") && method.getParameterCount() == 2) {
                Class<?>[] parameters = method.getParameterTypes();
                if (parameters[0].isInstance(type) && parameters[1].isInstance(codec)) {
                    return method;
                }
            }
        }

        return null;
    }
}
