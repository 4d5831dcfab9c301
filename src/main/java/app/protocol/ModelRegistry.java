/*
 * Returns a cached ValueTransformer for a type code and builds a SleepDataHandler only for the
 * SLEEP_DETAILS code. Any other type yields null, which is not cached, so it is checked again on
 * every call.
 */
package app.protocol;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModelRegistry {
    public static final Map cache = new LinkedHashMap(16);

    public static ValueTransformer get(int type) {
        ValueTransformer cached = (ValueTransformer) cache.get(type);
        if (cached != null) {
            return cached;
        }
        ValueTransformer model = null;
        if (type == DataType.SLEEP_DETAILS.getCode()) {
            model = new SleepDataHandler();
        }
        if (model != null) {
            cache.put(type, model);
        }
        return model;
    }
}
