package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.Identifier;

/**
 * A kind of object (handler) that block entities expose; the key under which providers are registered.
 */
public record Capability<T>(Identifier name, Class<? super T> typeClass)
{
}
