package net.neoforged.bus.api;

/**
 * Order in which a bus calls its listeners, from first to last.
 */
public enum EventPriority
{
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
