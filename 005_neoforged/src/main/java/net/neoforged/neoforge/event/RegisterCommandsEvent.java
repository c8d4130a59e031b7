/*
 * Carries the Brigadier dispatcher that commands are added to, together with the command selection
 * it was created for. This lets a listener decide which commands to register for that selection.
 */
package net.neoforged.neoforge.event;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public final class RegisterCommandsEvent {
    /**
     * Returned as the same reference, so commands registered on the result of getDispatcher go
     * straight onto this dispatcher.
     */
    private final CommandDispatcher<CommandSourceStack> dispatcher;
    private final Commands.CommandSelection selection;

    public RegisterCommandsEvent(final CommandDispatcher<CommandSourceStack> dispatcher, final Commands.CommandSelection selection) {
        this.dispatcher = dispatcher;
        this.selection = selection;
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return this.dispatcher;
    }

    public Commands.CommandSelection getCommandSelection() {
        return this.selection;
    }
}
