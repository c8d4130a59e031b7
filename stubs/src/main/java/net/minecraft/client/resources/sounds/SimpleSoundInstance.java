// Stand-in for Minecraft (not the real Minecraft): a one-shot sound; forUI plays it at the listener.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
    public SimpleSoundInstance(SoundEvent event, SoundSource source, float volume, float pitch) {
        super(event, source, SoundInstance.createUnseededRandom());
        this.volume = volume;
        this.pitch = pitch;
    }

    public static SimpleSoundInstance forUI(SoundEvent event, float pitch, float volume) {
        SimpleSoundInstance sound = new SimpleSoundInstance(event, SoundSource.UI, volume, pitch);
        sound.relative = true;
        sound.attenuation = SoundInstance.Attenuation.NONE;
        return sound;
    }
}
