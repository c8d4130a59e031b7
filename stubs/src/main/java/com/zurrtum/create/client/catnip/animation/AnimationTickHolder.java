// Stand-in for Create (not the real Create): the client's animation time: the partial tick of the frame being drawn.
package com.zurrtum.create.client.catnip.animation;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;

public final class AnimationTickHolder {
    private AnimationTickHolder() {
    }

    public static float getPartialTicks(Level level) {
        return Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(level == null || level.tickRateManager().runsNormally());
    }
}
