/*
 * Holds a one-constant enum naming a transform origin; the class cannot be instantiated.
 */
package net.neoforged.neoforge.common.util;

public final class TransformationHelper {
    public enum TransformOrigin {
        CENTER
    }

    private TransformationHelper() {
    }
}
