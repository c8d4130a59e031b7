// Stand-in for Minecraft (not the real Minecraft): the states a block (the owner) can have.
package net.minecraft.world.level.block.state;

import java.util.List;

public record StateDefinition<O, S>(O getOwner, List<S> getPossibleStates) {
}
