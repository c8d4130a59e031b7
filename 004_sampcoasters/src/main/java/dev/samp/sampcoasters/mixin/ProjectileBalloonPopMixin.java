/*
 * When a projectile hits a block on the server and `BalloonResolve` finds a balloon sub-level at
 * the impact, the balloon is popped, the projectile is discarded and vanilla block-hit handling is
 * cancelled.
 */
package dev.samp.sampcoasters.mixin;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.samp.sampcoasters.balloon.BalloonRemoval;
import dev.samp.sampcoasters.balloon.BalloonResolve;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Projectile.class)
public abstract class ProjectileBalloonPopMixin {

    /**
     * With `require = 0`, a missing injection target does not fail loading.
     */
    @Inject(method = "onHitBlock", at = @At("HEAD"), cancellable = true, require = 0)
    private void sampcoasters$popBalloonOnProjectileHit(BlockHitResult hit, CallbackInfo ci) {
        Projectile self = (Projectile) (Object) this;
        // Client-side hits fall through to vanilla.
        if (!(self.level() instanceof ServerLevel level)) return;
        ServerSubLevel balloon = BalloonResolve.findBalloonAtImpact(level, hit);
        // No balloon at the impact means vanilla handling runs unchanged.
        if (balloon == null) return;
        BalloonRemoval.pop(level, balloon);
        self.discard();
        // Cancelling at the head means none of vanilla's block-hit logic runs for this projectile.
        ci.cancel();
    }
}
