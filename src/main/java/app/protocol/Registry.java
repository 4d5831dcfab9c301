/*
 * Process-wide singleton holding a listener list and three concurrent maps. The getters hand out
 * the live collections, so every caller reads and changes the same shared state.
 */
package app.protocol;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @ClassName: Registry
 */
public class Registry {
    /**
     * Copy-on-write, so a caller iterating the listeners sees a snapshot that concurrent adds or
     * removals don't affect.
     */
    public final CopyOnWriteArrayList listeners;
    public final ConcurrentHashMap byId;
    public final ConcurrentHashMap sessions;
    public final ConcurrentHashMap pending;

    public abstract static class Holder {
        public static final Registry INSTANCE = new Registry();

        public static Registry getInstance() {
            return INSTANCE;
        }
    }

    public static Registry getInstance() {
        return Holder.getInstance();
    }

    public Registry() {
        listeners = new CopyOnWriteArrayList();
        // 20 is only an initial capacity; each map grows as entries are added.
        byId = new ConcurrentHashMap(20);
        sessions = new ConcurrentHashMap(20);
        pending = new ConcurrentHashMap(20);
    }

    public ConcurrentHashMap getSessions() {
        return sessions;
    }

    public ConcurrentHashMap getById() {
        return byId;
    }

    public ConcurrentHashMap getPending() {
        return pending;
    }

    public CopyOnWriteArrayList getListeners() {
        return listeners;
    }

}
