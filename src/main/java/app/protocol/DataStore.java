/*
 * A singleton facade that passes record lookup, saving, file reading, range scheduling and
 * compatibility checks to one shared DataParser. SyncController uses it in this order: clearRange
 * for an id, findCheck on the returned file path, saveCheck with a callback, then isCompatible
 * against the first pending record header. The instance is created when Holder is first used.
 */
package app.protocol;

public class DataStore {
    public final DataParser store = new DataParser();

    public static abstract class Holder {
        public static final DataStore INSTANCE = new DataStore();

        public static DataStore getInstance() {
            return INSTANCE;
        }
    }

    public static DataStore getInstance() {
        return Holder.getInstance();
    }

    public DataStore() {
    }

    public RecordHeader findRecord(int id, int start, int end) {
        return store.createHeader(id, start, end);
    }

    public void saveCheck(SessionState item, ResultCallback callback) {
        store.parseWithCallback(item, callback);
    }

    public SessionState findCheck(String path) {
        return store.readFile(path);
    }

    public void clearRange(int start, ActionCallback callback) {
        store.updateSchedule(start, callback);
    }

    public boolean isCompatible(SessionState result, RecordHeader header) {
        return store.needsUpdate(result, header);
    }
}
