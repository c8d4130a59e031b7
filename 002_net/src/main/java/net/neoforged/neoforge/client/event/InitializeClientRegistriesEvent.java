package net.neoforged.neoforge.client.event;

/**
 * Marker event without any payload.
 */
public final class InitializeClientRegistriesEvent {
}
