// Stand-in for DataFixerUpper (not the real DataFixerUpper): a codec of a map of fields.
package com.mojang.serialization;

public abstract class MapCodec<A> {
}
