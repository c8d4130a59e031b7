// Stand-in for Minecraft (not the real Minecraft): the outcome of a use.
package net.minecraft.world;

public interface InteractionResult {
    InteractionResult PASS = new Simple("PASS", false);
    InteractionResult SUCCESS = new Simple("SUCCESS", true);
    InteractionResult CONSUME = new Simple("CONSUME", true);
    InteractionResult FAIL = new Simple("FAIL", false);

    boolean consumesAction();

    record Simple(String name, boolean consumesAction) implements InteractionResult {
    }
}
