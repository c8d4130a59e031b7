// Stand-in for DataFixerUpper (not the real DataFixerUpper): a codec of a map of fields (JSON objects here).
package com.mojang.serialization;

import com.google.gson.JsonObject;

public abstract class MapCodec<A> {
    /** Reads the value from the fields of a JSON object; only the codecs made here know how. */
    public A decode(JsonObject input) {
        throw new UnsupportedOperationException("This codec cannot decode");
    }

    /** A codec with no fields: every input decodes to the value. */
    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            @Override
            public A decode(JsonObject input) {
                return value;
            }
        };
    }
}
