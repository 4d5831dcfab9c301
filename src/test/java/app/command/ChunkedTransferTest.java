package app.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Two channels joined back to back: one sends a payload in MTU-sized data packets, the other
 * acknowledges, collects and reassembles them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChunkedTransferTest {

    static final UUID SERVICE = UUID.fromString("00000000-0000-1000-8000-00805f9b34fb");
    static final UUID CHAR = UUID.fromString("00000001-0000-1000-8000-00805f9b34fb");

    /** Hands every written frame to the other channel as a notification. */
    static class Link implements BleCharacteristicAccess {
        EncryptedChannel peer;
        final List<byte[]> written = new ArrayList<>();
        boolean corruptData;

        @Override
        public void write(UUID s, UUID c, byte[] data, ValueCallback callback) {
            byte[] frame = data.clone();
            written.add(frame);
            if (corruptData && frame[0] == 2) {
                frame[frame.length - 1] ^= 1;
            }
            peer.postFrame(frame);
            callback.onSuccess(null);
        }

        @Override public int getMaxLength() { return 20; }
        @Override public void addNotifyListener(UUID s, UUID c, ValueCallback callback) { }
        @Override public boolean subscribe(UUID s, UUID c) { return true; }
        @Override public void removeNotifyListener(UUID s, UUID c, ValueCallback callback) { }
        @Override public void read(UUID s, UUID c, ValueCallback callback) { }
        @Override public boolean hasCharacteristic(UUID s, UUID c) { return true; }
    }

    Link toB = new Link();
    Link toA = new Link();
    byte[] received;
    byte receivedCmd;
    Integer sendResult;

    @Before
    public void fresh() {
        // each test gets its own background looper
        LooperProvider.looper = null;
    }

    EncryptedChannel[] pair() {
        EncryptedChannel a = new EncryptedChannel(toB, true, SERVICE, CHAR, null);
        EncryptedChannel b = new EncryptedChannel(toA, true, SERVICE, CHAR, (cmd, data) -> {
            receivedCmd = cmd;
            received = data;
        });
        toB.peer = b;
        toA.peer = a;
        return new EncryptedChannel[] {a, b};
    }

    void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    static byte[] payload(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (i * 7 + 3);
        }
        return b;
    }

    @Test
    public void payloadLongerThanOnePacketIsSplitAndReassembled() throws Exception {
        EncryptedChannel[] ab = pair();
        byte[] data = payload(100);
        ab[0].onChunk((byte) 7, data, code -> sendResult = code);
        runUntil(() -> received != null && sendResult != null);

        assertArrayEquals(data, received);
        assertEquals(7, receivedCmd);
        assertEquals(Integer.valueOf(0), sendResult);
        // 100 bytes and a 4-byte checksum at 18 data bytes a packet (MTU 23)
        int dataPackets = 0;
        for (byte[] frame : toB.written) {
            if (frame[0] != 0) {
                dataPackets++;
                assertTrue(frame.length <= 20);
            }
        }
        assertEquals(6, dataPackets);
    }

    @Test
    public void payloadFailingItsChecksumIsNotDelivered() throws Exception {
        EncryptedChannel[] ab = pair();
        toB.corruptData = true;
        ab[0].onChunk((byte) 7, payload(40), code -> sendResult = code);
        // 40 bytes and the checksum make 3 data packets; the receiver drops the whole payload
        // once the last one is in, and goes back to idle
        runUntil(() -> toB.written.size() >= 4);
        runUntil(() -> ab[1].state == TransferState.IDLE);

        assertEquals(TransferState.IDLE, ab[1].state);
        assertNull(received);
        // only the acknowledgement of the command went back, no final acknowledgement
        assertEquals(1, toA.written.size());
    }
}
