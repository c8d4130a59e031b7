package dev.samp.sampcoasters.client.sound;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Per-cart rolling sound.
 *
 * <p>Each cart sub-level gets its own instance, owned by
 * {@link CoasterCartRailSoundController}. The instance locks its world
 * position to the cart's bearing centre via {@link dev.ryanhcode.sable.sublevel.SubLevel#logicalPose()}.
 * Pitch / volume track the cart's live world-space speed.
 *
 * <p>Uses the vanilla {@link SoundEvents#MINECART_RIDING} loop as the
 * sample base, with the attenuation distance raised to at least 42 blocks.
 * The loop keeps running and volume is faded smoothly instead of stopping.
 */
@Environment(EnvType.CLIENT)
public final class CoasterCartRailSoundInstance extends AbstractTickableSoundInstance {
    /**
     * Speed in blocks per second, the length of the velocity vector. Below this the cart counts as
     * stopped and the volume only fades.
     */
    private static final float MIN_ROLL_SPEED_BS = 0.1f;

    private final SubLevel sub;
    /** Plot-yard pos of the cart's bearing centre (its plot centre block) — used both for
     *  the bootstrap world position and for transforming to world via
     *  {@code sub.logicalPose()}. */
    private final BlockPos bearingPlotPos;

    /**
     * Smoothed state starts at the constructor's pitch and at silence, so the first ticks ease in
     * from zero.
     */
    private float pitchSmoothed = 0.65f;
    private float volumeSmoothed = 0f;

    public CoasterCartRailSoundInstance(SubLevel sub, BlockPos bearingPlotPos) {
        super(SoundEvents.MINECART_RIDING, SoundSource.NEUTRAL, SoundInstance.createUnseededRandom());
        this.sub = sub;
        this.bearingPlotPos = bearingPlotPos;
        // Loop forever — volume is controlled here so the loop just runs.
        this.looping = true;
        this.delay = 0;
        this.volume = 0f;
        this.pitch = 0.65f;
        // Bootstrap world pos at the bearing centre before tick() runs.
        Vec3 w = sub.logicalPose().transformPosition(Vec3.atCenterOf(bearingPlotPos));
        this.x = w.x;
        this.y = w.y;
        this.z = w.z;
    }

    /** Minimum attenuation distance applied to the resolved sound. */
    private static final int ATTENUATION_DISTANCE = 42;

    @Override
    public WeighedSoundEvents resolve(SoundManager manager) {
        WeighedSoundEvents events = super.resolve(manager);
        // Raise the attenuation distance. If the resolver couldn't find the
        // event, sound will be an empty sentinel and we leave it alone.
        Sound base = this.sound;
        // Missing or deliberately empty events resolve to these sentinels. Rebuilding one would
        // swap out the sentinel, so it is returned untouched.
        if (base == null || base == SoundManager.EMPTY_SOUND
                || base == SoundManager.INTENTIONALLY_EMPTY_SOUND) return events;
        // Only ever raises the distance: a resolved sound that already reaches 42 or more keeps
        // its own value.
        if (base.getAttenuationDistance() >= ATTENUATION_DISTANCE) return events;
        // Copies every other field of the resolved sound and changes only the attenuation
        // distance.
        this.sound = new Sound(
                base.getLocation(),
                base.getVolume(),
                base.getPitch(),
                base.getWeight(),
                base.getType(),
                base.shouldStream(),
                base.shouldPreload(),
                ATTENUATION_DISTANCE);
        return events;
    }

    @Override public boolean canPlaySound() { return true; }
    /** Allow starting at initial volume=0; volume is driven from
     *  {@link #tick()} after this is added. */
    @Override public boolean canStartSilent() { return true; }

    @Override
    public void tick() {
        // Once the sub-level is removed the loop ends itself. The controller drops its entry on
        // its next scan.
        if (this.sub.isRemoved()) { this.stop(); return; }
        Minecraft mc = Minecraft.getInstance();
        Level level = mc.level;
        if (!(level instanceof ClientLevel)) { this.stop(); return; }

        // Track cart world position live so the player hears it from where
        // the cart actually is, not where it was when the sound first
        // started.
        Vec3 center = Vec3.atCenterOf(bearingPlotPos);
        Vec3 world = sub.logicalPose().transformPosition(center);
        this.x = world.x;
        this.y = world.y;
        this.z = world.z;

        // Velocity is sampled at the same local point that gives the position, so pitch matches
        // what the listener hears moving.
        Vec3 vel = Sable.HELPER.getVelocity(level, sub, center);
        float speedBs = (float) vel.length();
        // A frozen or stepping tick rate counts as not rolling, so the loop fades out while the
        // game is paused that way.
        boolean rolling = speedBs >= MIN_ROLL_SPEED_BS && level.tickRateManager().runsNormally();
        if (rolling) {
            float targetPitch = pitchForSpeed(speedBs);
            float targetVolume = volumeForSpeed(speedBs);
            // Slower slew on pitch+volume so quick acceleration/braking
            // doesn't read as a chirp every time the cart's tick samples.
            pitchSmoothed = Mth.clamp(Mth.lerp(0.05f, pitchSmoothed, targetPitch), 0.5f, 1.2f);
            volumeSmoothed = Mth.lerp(0.18f, volumeSmoothed, targetVolume);
        } else {
            // Fade out gracefully instead of hard-stopping, so a brief
            // velocity dip mid-roll doesn't click.
            volumeSmoothed = Mth.lerp(0.28f, volumeSmoothed, 0f);
        }
        this.pitch = pitchSmoothed;
        this.volume = volumeSmoothed;
    }

    private static float pitchForSpeed(float speedBs) {
        // Speeds up to 1 b/s give t=0 (pitch 0.60), and 15 b/s or more give t=1 (1.15). The square
        // root makes pitch climb fastest at low speed. For example, 4.5 b/s gives t=0.25, sqrt
        // 0.5, pitch 0.875.
        float t = Mth.clamp((speedBs - 1.0f) / 14.0f, 0f, 1f);
        t = Mth.sqrt(t);
        // Baseline 0.6, topping out at 1.15 at full speed.
        return Mth.clamp(Mth.lerp(t, 0.60f, 1.15f), 0.5f, 1.2f);
    }

    /** Volume rising from silence at rest to ~0.72 at 8 blocks/s and above. */
    private static float volumeForSpeed(float speedBs) {
        // At 8 b/s and above, t=1 gives (0.35+0.50)*0.85 = 0.7225. At 4 b/s, t=0.5 gives
        // (0.175+0.125)*0.85 = 0.255.
        float t = Mth.clamp(speedBs / 8.0f, 0f, 1f);
        return ((0.35f * t) + (0.50f * t * t)) * 0.85f;
    }
}
