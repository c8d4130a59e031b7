// Stand-in for Minecraft (not the real Minecraft): finds a block model by id and draws it; the draws are recorded, not drawn.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class BlockModelResolver {
    private final List<String> drawn = new ArrayList<>();

    public void drawModel(Identifier model, float scale) {
        drawn.add(model + " x" + scale);
    }

    /** What was drawn, in order: "model x scale". */
    public List<String> drawn() {
        return drawn;
    }
}
