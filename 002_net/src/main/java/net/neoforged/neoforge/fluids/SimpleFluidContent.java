/*
 * Immutable pairing of a fluid and an amount that can be saved through a record codec, sent over
 * the network through a stream codec, and converted to and from FluidStack. Both codecs decode
 * through the constructor, so decoded amounts get the same clamping as any other. isEmpty treats
 * either the empty fluid or a non-positive amount as empty, and copyOf and toStack use it to map
 * to the shared empty instances on each side.
 */
package net.neoforged.neoforge.fluids;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class SimpleFluidContent {
    public static final SimpleFluidContent EMPTY = new SimpleFluidContent(Fluids.EMPTY, 0);

    public static final Codec<SimpleFluidContent> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BuiltInRegistries.FLUID.byNameCodec().fieldOf("fluid").forGetter(SimpleFluidContent::getFluid),
            Codec.INT.fieldOf("amount").forGetter(SimpleFluidContent::getAmount)).apply(instance, SimpleFluidContent::new));

    /**
     * The stream form is the fluid's registry identifier followed by the amount as a
     * variable-length int, and the reader takes them in that same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SimpleFluidContent> STREAM_CODEC = StreamCodec.of(
            (buf, value) -> {
                Identifier id = BuiltInRegistries.FLUID.getKey(value.fluid);
                buf.writeIdentifier(id);
                buf.writeVarInt(value.amount);
            },
            buf -> {
                Identifier id = buf.readIdentifier();
                // An identifier missing from the fluid registry decodes as the empty fluid instead
                // of failing, so the result is empty whatever amount follows.
                Fluid fluid = BuiltInRegistries.FLUID.get(id).map(h -> h.value()).orElse(Fluids.EMPTY);
                int amount = buf.readVarInt();
                return new SimpleFluidContent(fluid, amount);
            });

    private final Fluid fluid;
    private final int amount;

    public SimpleFluidContent(Fluid fluid, int amount) {
        this.fluid = fluid;
        // Clamps negatives, so an amount of -5 is stored as 0 and getAmount never returns a
        // negative value.
        this.amount = Math.max(0, amount);
    }

    public static SimpleFluidContent copyOf(FluidStack stack) {
        // A null or empty FluidStack maps to the shared EMPTY rather than a new instance.
        if (stack == null || stack.isEmpty()) {
            return EMPTY;
        }
        return new SimpleFluidContent(stack.getFluid(), stack.getAmount());
    }

    public SimpleFluidContent copy() {
        return new SimpleFluidContent(fluid, amount);
    }

    public boolean isEmpty() {
        // Either condition alone makes the content empty, so water with amount 0 counts as empty.
        return fluid == Fluids.EMPTY || amount <= 0;
    }

    public Fluid getFluid() {
        return fluid;
    }

    public int getAmount() {
        return amount;
    }

    public FluidStack toStack() {
        // Returns the shared FluidStack.EMPTY for empty content, so a registered fluid with amount
        // 0 does not produce a zero-sized stack.
        return isEmpty() ? FluidStack.EMPTY : new FluidStack(fluid, amount);
    }
}
