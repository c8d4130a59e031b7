package net.neoforged.neoforge.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

public final class SimpleEventBus implements IEventBus {

  /**
   * Static, so every SimpleEventBus instance shares one listener list. Copy-on-write iteration
   * uses a snapshot, so adding a listener mid-dispatch never throws and takes effect from the next
   * event.
   */
  private static final List<Consumer<Object>> LISTENERS = new CopyOnWriteArrayList<>();

  @Override
  public <T> void addListener(EventPriority priority, Consumer<T> consumer) {
    // Listeners are stored untyped and called in the order added.
    @SuppressWarnings("unchecked")
    Consumer<Object> consumerCast = (Consumer<Object>) consumer;
    LISTENERS.add(consumerCast);
  }

  /**
   * Fires a BreakBlockEvent with the given player and state to every listener.
   *
   * @return false if a listener canceled the event
   */
  public static boolean fireBlockBreak(Object player, Object state) {
    // Both casts run before any listener, so a wrong argument type throws here. Null passes the
    // casts.
    BreakBlockEvent event = new BreakBlockEvent((Player) player, (BlockState) state);
    for (Consumer<Object> listener : LISTENERS) {
      // A listener typed for another event fails with ClassCastException and is skipped so later
      // listeners still run. A ClassCastException thrown inside a listener's own body is swallowed
      // the same way.
      try {
        listener.accept(event);
      } catch (ClassCastException e) {
        // Listener expects a different event type
      }
    }
    // True means the break goes ahead.
    return !event.isCanceled();
  }
}
