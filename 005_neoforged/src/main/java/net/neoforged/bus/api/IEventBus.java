package net.neoforged.bus.api;

/**
 * Minimal Mythos-side stand-in for NeoForge's event bus interface.
 */
public interface IEventBus {
}
