/*
 * Keeps one process-wide instance holding a ConcurrentHashMap. The instance is created on the
 * first getInstance call through a nested holder class, whose static initializer the JVM runs
 * once.
 */
package app.protocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SharedRegistry {

    private Map cache;

    private SharedRegistry() {
        cache = new ConcurrentHashMap<>(10);
    }

    /**
     * SharedRegistry holder
     */
    private static abstract class Holder {
        private static final SharedRegistry INSTANCE = new SharedRegistry();

        public static SharedRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static SharedRegistry getInstance() {
        return Holder.getInstance();
    }

    /**
     * Returns the live map; ConcurrentHashMap rejects null keys and values with
     * NullPointerException.
     */
    public Map getCache() {
        return cache;
    }


}
