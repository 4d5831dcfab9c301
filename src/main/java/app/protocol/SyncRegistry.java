package app.protocol;

import java.util.HashMap;
import java.util.Map;

/**
 * The time range asked for each data type of a service sync, and the request id that asked.
 */
public class SyncRegistry {
    public static final Map<Integer, int[]> ranges = new HashMap<>();
    public static final Map<Integer, Integer> requestIds = new HashMap<>();

    public static synchronized void register(int type, int[] range, int requestId) {
        ranges.put(type, range);
        requestIds.put(type, requestId);
    }

    public static synchronized int[] getRange(int type) {
        return ranges.get(type);
    }

    public static synchronized Integer getRequestId(int type) {
        return requestIds.get(type);
    }
}
