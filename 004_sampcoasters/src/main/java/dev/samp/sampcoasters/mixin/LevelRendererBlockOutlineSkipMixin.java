package dev.samp.sampcoasters.mixin;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Suppresses the vanilla targeted-block outline for blocks whose world coordinates
 *  lie far outside the playable range (|x| or |z| larger than one million), as
 *  sub-level blocks do. */
@Mixin(LevelRenderer.class)
public class LevelRendererBlockOutlineSkipMixin {

    @Inject(method = "extractBlockOutline", at = @At("HEAD"), cancellable = true)
    private void sampcoasters$skipSubLevelOutline(
            Camera camera,
            LevelRenderState levelRenderState,
            CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        if (!(mc.hitResult instanceof BlockHitResult bhr)) return;
        // A BlockHitResult can still be a miss, and misses never suppress the outline.
        if (bhr.getType() != HitResult.Type.BLOCK) return;
        BlockPos pos = bhr.getBlockPos();
        // Only X and Z are tested. For example, x = 1_000_000 keeps the outline and x = 1_000_001
        // suppresses it.
        boolean huge = Math.abs(pos.getX()) > 1_000_000 || Math.abs(pos.getZ()) > 1_000_000;
        // Cancelling at HEAD skips the whole vanilla outline extraction for this frame.
        if (huge) ci.cancel();
    }
}
