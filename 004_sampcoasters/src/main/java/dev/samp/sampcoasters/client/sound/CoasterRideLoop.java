package dev.samp.sampcoasters.client.sound;

import java.util.function.DoubleSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Client-only looping sound for the player's own ride. Tracks two
 * per-tick suppliers (target volume + target pitch) so the speed and
 * action loops can transition smoothly based on cart state.
 */
@Environment(EnvType.CLIENT)
public final class CoasterRideLoop extends AbstractTickableSoundInstance {
    private final DoubleSupplier targetVolume;
    private final DoubleSupplier targetPitch;
    /**
     * Set once by fadeOut and never cleared. Once set, the target volume is 0 and the instance
     * stops itself when silent.
     */
    private boolean finished;
    /**
     * A fixed volume step per tick, not a fraction. Going from 0 to 1 takes about 17 ticks
     * (1/0.06).
     */
    private static final float SLEW = 0.06f;

    public CoasterRideLoop(SoundEvent event,
                           DoubleSupplier volume,
                           DoubleSupplier pitch) {
        super(event, SoundSource.PLAYERS, SoundInstance.createUnseededRandom());
        this.targetVolume = volume;
        this.targetPitch = pitch;
        this.looping = true;
        this.delay = 0;
        // Start near-silent — first ticks ramp via the same clamped slew,
        // which avoids the loop kicking in at full volume.
        this.volume = 0.001f;
        this.pitch = 1.0f;
        // Relative = true tells the sound engine not to spatialise against
        // the player. Combined with zero attenuation this is a 2D loop.
        this.relative = true;
        this.attenuation = SoundInstance.Attenuation.NONE;
        // Position is irrelevant when relative+NONE attenuation; pin to origin.
        this.x = 0; this.y = 0; this.z = 0;
    }

    public void fadeOut() { this.finished = true; }
    public boolean fading() { return finished; }

    @Override
    public void tick() {
        // Slew the volume toward the caller's target so transitions between
        // roll modes feel continuous rather than switching instantly.
        float wanted = this.finished ? 0.0f : (float) Math.max(0.0, Math.min(1.0, targetVolume.getAsDouble()));
        float diff = wanted - this.volume;
        // Snaps once within one step, so volume lands exactly on the target. This lets the <= 0
        // stop check below fire.
        if (Math.abs(diff) <= SLEW) this.volume = wanted;
        else this.volume += Math.signum(diff) * SLEW;

        // Pitch is clamped to 0.5–2.0 and applied immediately, with no slew, unlike volume.
        this.pitch = (float) Math.max(0.5, Math.min(2.0, targetPitch.getAsDouble()));

        if (finished && volume <= 0.0f) this.stop();
    }
}
