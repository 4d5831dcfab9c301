package app.eventmap;

import java.util.HashMap;
import java.util.Map;

/**
 * The band's codes of the app's events.
 */
public class EventMapping {
    public static final Map<String, Integer> CODES = new HashMap<>();

    public static void put(String name, int code) {
        CODES.put(name, code);
    }

    public static class Converter {
        // The code of an event name, -1 when the band has none for it.
        public static int convert(String name) {
            Integer code = name == null ? null : CODES.get(name);
            return code == null ? -1 : code;
        }
    }
}
