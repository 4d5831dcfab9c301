/*
 * Decodes fixed-size little-endian sleep records into pairs of ints. Also supplies a transfer
 * listener that waits for both the sleep state and the sleep data transfers before handing their
 * bytes to onSleepData.
 */
package app.protocol;

import app.lookup3.BandSyncManager;
import pairs.IntPair;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SleepParser {

    /**
     * Each 16-byte record yields two little-endian ints and skips its remaining 8 bytes; a
     * trailing partial record is ignored, so 40 bytes give an array of 2.
     */
    public static IntPair[] parseRecords(byte[] data) {
        ByteBuffer reader = ByteBuffer.wrap(data);
        reader.order(ByteOrder.LITTLE_ENDIAN);
        int dataLen = reader.remaining();
        IntPair[] pairs = new IntPair[dataLen / 16];
        int i = 0;
        while (data.length - reader.position() >= 16) {
            int timeSeconds = reader.getInt();
            int sleepTimeSeconds = reader.getInt();
            reader.get();
            reader.get();
            reader.get();
            reader.get();
            reader.get();
            reader.get();
            reader.get();
            reader.get();
            pairs[i] = new IntPair(timeSeconds, sleepTimeSeconds);
            ++i;
        }
        return pairs;
    }

    public static abstract class SleepDataCallback extends TransferManager.TransferListener {
        public boolean hasData = false;
        public byte[] dataBytes;
        public boolean hasState = false;
        public byte[] stateBytes;
        public BandSyncManager sink;

        public SleepDataCallback(BandSyncManager syncManager) {
            sink = syncManager;
        }

        /**
         * Stores the finished task's bytes by type; once both types have arrived, subclasses get
         * them in state, data order. Nothing in this class clears the flags.
         */
        @Override
        public void onStart(TransferManager.TransferTask task) {
            if (task.getType() == TransferManager.DataType.SLEEP_STATE) {
                stateBytes = task.getData();
                hasState = true;
            } else if (task.getType() == TransferManager.DataType.SLEEP_DATA) {
                dataBytes = task.getData();
                hasData = true;
            }
            if (hasState && hasData) {
                onSleepData(stateBytes, dataBytes);
            }
        }

        @Override
        public void onError(TransferManager.TransferException error) {
            // An error without a task reports at once with whatever bytes have arrived, which may
            // still be null.
            if (error.task == null) {
                onSleepData(stateBytes, dataBytes);
                return;
            }
            // A failed transfer still counts as done, so the other transfer's arrival triggers
            // onSleepData with the failed side left null unless it was set earlier.
            if (error.task.getType() == TransferManager.DataType.SLEEP_STATE) {
                hasState = true;
            } else if (error.task.getType() == TransferManager.DataType.SLEEP_DATA) {
                hasData = true;
            }
            if (hasState && hasData) {
                onSleepData(stateBytes, dataBytes);
            }
        }
        public abstract void onSleepData(byte[] stateInfo, byte[] sleepInfo);
    }

}
