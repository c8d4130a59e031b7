// Stand-in for Minecraft (not the real Minecraft): a particle type, registered in the particle type registry, with the codecs of its options.
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public abstract class ParticleType<T extends ParticleOptions> {
    /** How commands and data files write the options. */
    public abstract MapCodec<T> codec();

    /** How the options go to the clients. */
    public abstract StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();
}
