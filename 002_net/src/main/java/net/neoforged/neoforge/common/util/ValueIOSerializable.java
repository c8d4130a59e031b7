/*
 * Contract for objects that load their state from a value input and save it to a value output.
 */
package net.neoforged.neoforge.common.util;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public interface ValueIOSerializable {
    void read(ValueInput input);

    void write(ValueOutput output);
}
