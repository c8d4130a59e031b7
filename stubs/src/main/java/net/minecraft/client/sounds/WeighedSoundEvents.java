// Stand-in for Minecraft (not the real Minecraft): the sounds of one sound event, picked by weight.
package net.minecraft.client.sounds;

import java.util.List;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.util.RandomSource;

public class WeighedSoundEvents {
    private final List<Sound> sounds;

    public WeighedSoundEvents(List<Sound> sounds) {
        this.sounds = List.copyOf(sounds);
    }

    public Sound getSound(RandomSource random) {
        int total = sounds.stream().mapToInt(Sound::getWeight).sum();
        int pick = (int) (random.nextFloat() * total);
        for (Sound sound : sounds) {
            pick -= sound.getWeight();
            if (pick < 0) {
                return sound;
            }
        }
        return SoundManager.EMPTY_SOUND;
    }
}
