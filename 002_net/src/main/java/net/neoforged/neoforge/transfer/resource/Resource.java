package net.neoforged.neoforge.transfer.resource;

/**
 * Something a resource handler holds an amount of.
 */
public interface Resource {
    boolean isEmpty();
}
