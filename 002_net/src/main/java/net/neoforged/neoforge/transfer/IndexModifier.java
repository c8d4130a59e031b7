/*
 * Callback that receives a slot, a resource and an amount for that slot.
 */
package net.neoforged.neoforge.transfer;

@FunctionalInterface
public interface IndexModifier<T> {
    void set(int slot, T resource, int amount);
}
