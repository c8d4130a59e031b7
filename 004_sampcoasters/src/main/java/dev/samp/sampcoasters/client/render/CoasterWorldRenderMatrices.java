package dev.samp.sampcoasters.client.render;

import org.joml.Matrix4f;

/** The world model-view matrix of the frame being drawn, for drawing done outside the level renderer. */
public final class CoasterWorldRenderMatrices {
    private static Matrix4f modelView = new Matrix4f();

    private CoasterWorldRenderMatrices() {
    }

    public static void setModelView(Matrix4f matrix) {
        modelView = matrix;
    }

    public static Matrix4f modelView() {
        return modelView;
    }
}
