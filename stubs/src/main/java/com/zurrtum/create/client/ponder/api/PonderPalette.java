// Stand-in for the Ponder library (not the real Ponder library): the colours outlines and lines are drawn in.
package com.zurrtum.create.client.ponder.api;

public enum PonderPalette {
    WHITE, RED, GREEN, BLUE
}
