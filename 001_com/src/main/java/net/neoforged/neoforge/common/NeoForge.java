/*
 * Exposes one static event bus instance; the private constructor blocks instantiation.
 */
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.IEventBus;

public final class NeoForge {

  public static final IEventBus EVENT_BUS = new SimpleEventBus();

  private NeoForge() {}
}
