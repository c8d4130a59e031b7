// Stand-in for DataFixerUpper (not the real DataFixerUpper): how codecs read and write one data format (numbers, strings, maps).
package com.mojang.serialization;

import java.util.Map;

public interface DynamicOps<T> {
    T createNumeric(Number value);

    DataResult<Number> getNumberValue(T input);

    T createString(String value);

    DataResult<String> getStringValue(T input);

    /** A map value from its entries, in order. */
    T createMap(Map<String, T> entries);

    /** The entries of a map value, in order. */
    DataResult<Map<String, T>> getMap(T input);
}
