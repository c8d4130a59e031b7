// Stand-in for Minecraft (not the real Minecraft): the outcome of a use.
package net.minecraft.world;

public interface InteractionResult {
    InteractionResult PASS = new Simple("PASS");
    InteractionResult SUCCESS = new Simple("SUCCESS");

    record Simple(String name) implements InteractionResult {
    }
}
