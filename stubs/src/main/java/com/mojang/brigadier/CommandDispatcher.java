// Stand-in for brigadier (not the real brigadier): the command tree.
package com.mojang.brigadier;

public class CommandDispatcher<S> {
}
