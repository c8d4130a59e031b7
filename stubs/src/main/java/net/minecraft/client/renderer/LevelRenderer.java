// Stand-in for Minecraft (not the real Minecraft): draws the level each frame: here it extracts the outline of the aimed-at block into the frame's state.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.joml.Matrix4fc;

public class LevelRenderer {
    private final Minecraft minecraft;
    /** The state of the last frame drawn. */
    public LevelRenderState levelRenderState = new LevelRenderState();

    public LevelRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void renderLevel(Camera camera, Matrix4fc modelView) {
        LevelRenderState state = new LevelRenderState();
        extractBlockOutline(camera, state);
        levelRenderState = state;
    }

    private void extractBlockOutline(Camera camera, LevelRenderState state) {
        if (minecraft.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
            state.blockOutline = hit.getBlockPos();
        }
    }
}
