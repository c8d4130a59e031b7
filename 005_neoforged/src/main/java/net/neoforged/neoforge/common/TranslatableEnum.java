/*
 * Contract for types that supply a display name as a chat Component.
 */
package net.neoforged.neoforge.common;

import net.minecraft.network.chat.Component;

public interface TranslatableEnum {
    Component getTranslatedName();
}
