package dev.samp.sampcoasters.client.track;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;

/** Handle-editing feedback sounds, played to this client only. */
public final class BezierHandleClientSounds {
    private BezierHandleClientSounds() {
    }

    /** Plays the (Create) sound as a UI sound, at the listener. */
    public static void playCreateUi(SoundEvent sound, float volume, float pitch) {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(sound, pitch, volume));
    }
}
