/*
 * Holds two identical lookup tables that map android.util.JsonToken ordinals to small case
 * numbers, so an int switch can branch on token kind. BEGIN_ARRAY, BEGIN_OBJECT, STRING, NUMBER
 * and BOOLEAN map to 1 through 5; every other token, such as NULL or END_OBJECT, stays 0 from
 * array initialisation.
 */
package api.model;

import android.util.JsonToken;

public final class JsonTokenSwitchMap {
    public static final int[] $SwitchMap$android$util$JsonToken = new int[JsonToken.values().length];
    public static final int[] $SwitchMap$android$util$JsonToken$;

    static {
        $SwitchMap$android$util$JsonToken[JsonToken.BEGIN_ARRAY.ordinal()] = 1;
        $SwitchMap$android$util$JsonToken[JsonToken.BEGIN_OBJECT.ordinal()] = 2;
        $SwitchMap$android$util$JsonToken[JsonToken.STRING.ordinal()] = 3;
        $SwitchMap$android$util$JsonToken[JsonToken.NUMBER.ordinal()] = 4;
        $SwitchMap$android$util$JsonToken[JsonToken.BOOLEAN.ordinal()] = 5;
        $SwitchMap$android$util$JsonToken$ = new int[JsonToken.values().length];
        $SwitchMap$android$util$JsonToken$[JsonToken.BEGIN_ARRAY.ordinal()] = 1;
        $SwitchMap$android$util$JsonToken$[JsonToken.BEGIN_OBJECT.ordinal()] = 2;
        $SwitchMap$android$util$JsonToken$[JsonToken.STRING.ordinal()] = 3;
        $SwitchMap$android$util$JsonToken$[JsonToken.NUMBER.ordinal()] = 4;
        $SwitchMap$android$util$JsonToken$[JsonToken.BOOLEAN.ordinal()] = 5;
    }
}
