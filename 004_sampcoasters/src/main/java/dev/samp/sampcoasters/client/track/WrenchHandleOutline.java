/*
 * Draws each handle as a flat textured square turned to face the camera. A caller publishes a
 * whole list through `setHandles`. `render` reads the volatile field once and draws that snapshot
 * for the frame, so a replacement made mid-frame takes effect the next frame. Each handle uses a
 * translucent outline render type built from its own texture, with its own color and size.
 */
package dev.samp.sampcoasters.client.track;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.zurrtum.create.client.catnip.outliner.Outline;
import com.zurrtum.create.client.catnip.render.PonderRenderTypes;
import com.zurrtum.create.client.catnip.render.SuperRenderTypeBuffer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3fc;

/** Renders bezier bend handles as billboarded, textured quads in the world.
 *  The list is snapshot-swapped so the render thread never tears against the main thread. */
public class WrenchHandleOutline extends Outline {

    /**
     * `pos` is the world-space centre, `argb` is the vertex color and `halfSize` is half the
     * square's edge length in world units.
     */
    public record Handle(Vec3 pos, Identifier texture, int argb, float halfSize) {
    }

    /**
     * Volatile, so a list reference written by `setHandles` on one thread is seen by the thread
     * that renders.
     */
    private volatile List<Handle> handles = new ArrayList<>();

    /** Replaces the handle set -- copy before passing, the list must not be
     *  mutated after it has been handed over. */
    public void setHandles(List<Handle> handles) {
        this.handles = handles;
    }

    @Override
    public void render(Minecraft mc, PoseStack ms, SuperRenderTypeBuffer buffer, Vec3 camera, float partialTick) {
        // The field is read exactly once, so the whole frame draws a single consistent list.
        List<Handle> snapshot = handles;
        if (snapshot.isEmpty()) {
            return;
        }

        Camera cam = mc.gameRenderer.getMainCamera();
        Vector3fc up = cam.upVector();
        Vector3fc left = cam.leftVector();
        Matrix4f pose = ms.last().pose();

        int light = 15728880;
        for (Handle h : snapshot) {
            RenderType rt = PonderRenderTypes.outlineTranslucent(h.texture(), false);
            VertexConsumer vc = buffer.getBuffer(rt);
            float s = h.halfSize();
            // Positions are made relative to the camera before they are transformed by the pose
            // matrix.
            float cx = (float) (h.pos().x - camera.x);
            float cy = (float) (h.pos().y - camera.y);
            float cz = (float) (h.pos().z - camera.z);
            // Camera-facing quad: right = negated camera left times the half size.
            float rx = -left.x() * s;
            float ry = -left.y() * s;
            float rz = -left.z() * s;
            float ux = up.x() * s;
            float uy = up.y() * s;
            float uz = up.z() * s;
            int argb = h.argb();

            // Corners run bottom-left, bottom-right, top-right, top-left, with v = 1 at the bottom
            // so the texture stands upright. A `halfSize` of 0.5 gives a square one unit across.
            vertex(vc, pose, cx - rx - ux, cy - ry - uy, cz - rz - uz, 0, 1, argb, light);
            vertex(vc, pose, cx + rx - ux, cy + ry - uy, cz + rz - uz, 1, 1, argb, light);
            vertex(vc, pose, cx + rx + ux, cy + ry + uy, cz + rz + uz, 1, 0, argb, light);
            vertex(vc, pose, cx - rx + ux, cy - ry + uy, cz - rz + uz, 0, 0, argb, light);
        }
    }

    /**
     * Every vertex gets no overlay and a fixed (0, 0, 1) normal, whatever way the quad faces.
     */
    private static void vertex(VertexConsumer vc, Matrix4f pose, float x, float y, float z, float u, float v, int argb, int light) {
        vc.addVertex(pose, x, y, z)
                .setColor(argb)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(0, 0, 1);
    }
}
