/*
 * At the start of every `renderLevel` call, stores a copy of its model-view matrix argument in
 * `CoasterWorldRenderMatrices` for other code to read.
 */
package dev.samp.sampcoasters.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import dev.samp.sampcoasters.client.render.CoasterWorldRenderMatrices;

import net.minecraft.client.renderer.LevelRenderer;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public class LevelRendererViewMatrixMixin {
    @Inject(method = "renderLevel", at = @At("HEAD"))
    private void sampcoasters$captureModelView(CallbackInfo ci, @Local(argsOnly = true) Matrix4fc modelView) {
        // The matrix is copied, so later changes to the argument cannot alter the stored value.
        CoasterWorldRenderMatrices.setModelView(new Matrix4f(modelView));
    }
}
