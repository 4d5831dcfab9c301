/*
 * Accumulates byte data per string key in a lazily created map of ByteEntry objects, reached
 * through the one instance that Holder creates. appendBytes grows an entry by concatenating new
 * bytes onto its current data, and getEntry hands an entry back and can remove it. When a removal
 * leaves the map empty, the map is set back to null, and both methods recreate it on demand.
 */
package app.protocol;

import java.util.HashMap;
import java.util.Map;

public class BufferCache implements MessageRouting {

    public Map entries;

    /**
     * The marker argument is ignored; this only delegates to the no-argument constructor, and
     * Holder calls it with null.
     */
    public BufferCache(SleepBase marker) {
        this();
    }

    public static BufferCache getInstance() {
        return Holder.getInstance();
    }

    public void removeEntry(String key) {
        if (key == null || entries == null) {
            return;
        }
        entries.remove(key);
    }

    /**
     * Null arrays count as empty, so concat(null, {1,2}) returns a new {1,2}; the result is always
     * a fresh array.
     */
    public final byte[] concat(byte[] a, byte[] b) {
        if (a == null) {
            a = new byte[0];
        }
        if (b == null) {
            b = new byte[0];
        }
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /**
     * Never returns null: a missing key gets a new empty entry, and a null key gets one that is
     * not stored. With removeAfter the entry is still returned after it has been taken out of the
     * map.
     */
    public ByteEntry getEntry(String key, boolean removeAfter) {
        if (key == null) {
            return new ByteEntry(false);
        }
        if (entries == null) {
            entries = new HashMap(16);
        }
        Map local = entries;
        if (!local.containsKey(key)) {
            local.put(key, new ByteEntry(false));
        }
        ByteEntry entry = (ByteEntry) local.get(key);
        if (removeAfter) {
            removeEntry(key);
            if (local.isEmpty()) {
                entries = null;
            }
        }
        return entry;
    }

    /**
     * The flag only applies when this call creates the entry; appending {3} to an entry holding
     * {1,2} leaves {1,2,3}.
     */
    public void appendBytes(String key, byte[] data, boolean flag) {
        if (key == null || data == null) {
            return;
        }
        if (entries == null) {
            entries = new HashMap(16);
        }
        Map local = entries;
        if (!local.containsKey(key)) {
            local.put(key, new ByteEntry(flag));
        }
        ByteEntry entry = (ByteEntry) local.get(key);
        entry.setData(concat(entry.getData(), data));
    }

    public BufferCache() {
    }

    public static abstract class Holder {
        public static final BufferCache INSTANCE = new BufferCache(null);

        public static BufferCache getInstance() {
            return INSTANCE;
        }
    }
}
