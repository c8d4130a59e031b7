package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.Identifier;

/**
 * A kind of object (handler) that item stacks expose, looked up with a context of type C.
 */
public record ItemCapability<T, C>(Identifier name, Class<? super T> typeClass)
{
    public static <T, C> ItemCapability<T, C> createVoid(Identifier name, Class<? super T> typeClass)
    {
        return new ItemCapability<>(name, typeClass);
    }
}
