// Stand-in for Minecraft (not the real Minecraft): a block state's model; unbaked, a model id.
package net.minecraft.client.renderer.block.dispatch;

import net.minecraft.resources.Identifier;

public interface BlockStateModel {
    interface UnbakedRoot {
    }

    record SingleVariant(Identifier model) implements UnbakedRoot {
    }
}
