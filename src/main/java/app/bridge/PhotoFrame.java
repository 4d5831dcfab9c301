/*
 * Holds one frame of image data: a count, a timestamp, a start and end time, and a list of entries
 * that each pair an index and flag byte with raw bytes. The fields are final, but the list and the
 * arrays are stored as passed in.
 */
package app.bridge;

import java.util.List;

public class PhotoFrame {
    public final int count;
    public final long timestamp;
    public final long startTime;
    public final long endTime;
    public final List<FrameEntry> entries;

    public static class FrameEntry {
        public final int index;
        public final byte flag;
        public final byte data[];

        public FrameEntry(int index, byte flag, byte[] data) {
            this.index = index;
            this.flag = flag;
            this.data = data;
        }

        /**
         * Defers to Object, so it prints class name and hash, not the entry's fields.
         */
        @Override
        public String toString() {
            return super.toString();
        }
    }

    public PhotoFrame(int count, long timestamp, long startTime, long endTime, List<FrameEntry> entries) {
        this.count     = count;
        this.timestamp = timestamp;
        this.startTime = startTime;
        this.endTime   = endTime;
        this.entries   = entries;
    }

    /**
     * Also Object's form; entries are not listed.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
