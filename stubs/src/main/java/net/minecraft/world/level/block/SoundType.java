// Stand-in for Minecraft (not the real Minecraft): the sounds of a block, with their volume and pitch.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * Keeps only step and fall sounds; Minecraft's SoundType also carries break, place and hit sounds.
 */
public class SoundType {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F, SoundEvents.STONE_STEP, SoundEvents.STONE_FALL);
    private final float volume;
    private final float pitch;
    private final SoundEvent stepSound;
    private final SoundEvent fallSound;

    public SoundType(float volume, float pitch, SoundEvent stepSound, SoundEvent fallSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.stepSound = stepSound;
        this.fallSound = fallSound;
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }

    public SoundEvent getStepSound() {
        return stepSound;
    }

    public SoundEvent getFallSound() {
        return fallSound;
    }
}
