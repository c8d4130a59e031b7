/*
 * Typed key for ModelData; it holds no state and is compared by identity there.
 */
package net.neoforged.neoforge.model.data;

public final class ModelProperty<T> {
}
