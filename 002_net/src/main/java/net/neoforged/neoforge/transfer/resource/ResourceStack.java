package net.neoforged.neoforge.transfer.resource;

/**
 * A resource paired with an amount.
 */
public record ResourceStack<T>(T resource, int amount) {
}
