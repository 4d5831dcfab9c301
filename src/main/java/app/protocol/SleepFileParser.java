package app.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import app.lookup3.BandSyncManager;
import pairs.IntPair;

/**
 * The band's sleep files: the sleep data file holds one 8-byte record a segment, its start
 * (seconds, little-endian) and its sleep state; Callback gathers the data and state files of one
 * request.
 */
public class SleepFileParser {
    public static final int RECORD_SIZE = 8;

    // Each segment as (state, start time in seconds).
    public static IntPair[] parse(byte[] data) {
        List<IntPair> segments = new ArrayList<>();
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() >= RECORD_SIZE) {
            int time = buffer.getInt();
            int state = buffer.getInt();
            segments.add(new IntPair(state, time));
        }
        return segments.toArray(new IntPair[0]);
    }

    /**
     * Hears both file requests of a sleep sync: each time one of the files arrives, onFiles gets
     * the data file and the state file received so far (empty when not yet there).
     */
    public abstract static class Callback extends TransferManager.TransferListener {
        public final BandSyncManager session;
        public byte[] data = new byte[0];
        public byte[] state = new byte[0];

        public Callback(BandSyncManager session) {
            this.session = session;
        }

        @Override
        public void onStart(TransferManager.TransferTask task) {
            byte[] bytes = task.getData();
            if (bytes == null) {
                return;
            }
            byte[] received = new byte[Math.min(task.getTotalSize(), bytes.length)];
            System.arraycopy(bytes, 0, received, 0, received.length);
            if ("sleep_state.bin".equals(task.getFileName())) {
                state = received;
            } else {
                data = received;
            }
            onFiles(data, state);
        }

        public abstract void onFiles(byte[] data, byte[] summary);
    }
}
