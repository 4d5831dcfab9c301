package app.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Frame2 framing: encode, then parse from a receive buffer that grows chunk by chunk. */
public class Frame2Test {

    static byte[] frame(int seq, byte type, byte[] payload) {
        return new Frame2.FrameBuilder().withVersion(2).withFragment(true).withSequence(seq)
                .withType(type).withFlags((byte) 4).withPayload(payload).build().encode();
    }

    @Test
    public void frameArrivingInPiecesIsReadOnceComplete() {
        byte[] payload = "a payload longer than one BLE write".getBytes();
        byte[] wire = frame(300, (byte) 9, payload);
        // magic BA DC FE, control 0xC002, length payload + 3, ..., end marker EF
        assertArrayEquals(new byte[] {(byte) 0xBA, (byte) 0xDC, (byte) 0xFE, 0x02, (byte) 0xC0}, Arrays.copyOf(wire, 5));
        assertEquals(payload.length + 3, wire[5]);
        assertEquals((byte) 0xEF, wire[wire.length - 1]);

        Frame2 rx = new Frame2();
        rx.appendData(Arrays.copyOfRange(wire, 0, 20));
        assertEquals(ResultStatus.INCOMPLETE, rx.parse());
        rx.appendData(Arrays.copyOfRange(wire, 20, wire.length));
        assertEquals(ResultStatus.SUCCESS, rx.parse());
        assertArrayEquals(payload, rx.getPayload());
        // only the low byte of the sequence travels
        assertEquals(300 & 0xFF, rx.getSequence());
        assertEquals(9, rx.getType());
        assertEquals(4, rx.getFlags());
        assertEquals(2, rx.getVersion());
        assertTrue(rx.isFragmented());
        assertNull(rx.getData());
    }

    @Test
    public void receiveBufferRules() {
        byte[] first = frame(1, (byte) 1, new byte[] {1, 2, 3});
        byte[] second = frame(2, (byte) 2, new byte[] {4});

        // Two frames in one buffer: the second stays for the next parse
        Frame2 rx = new Frame2();
        byte[] both = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        rx.appendData(both);
        assertEquals(ResultStatus.SUCCESS, rx.parse());
        assertArrayEquals(second, rx.getData());
        assertEquals(ResultStatus.SUCCESS, rx.parse());
        assertArrayEquals(new byte[] {4}, rx.getPayload());

        // Noise before the magic is skipped up to the next 0xBA
        rx = new Frame2();
        byte[] noisy = new byte[first.length + 2];
        noisy[0] = 0x11;
        noisy[1] = 0x22;
        System.arraycopy(first, 0, noisy, 2, first.length);
        rx.appendData(noisy);
        assertEquals(ResultStatus.RETRY, rx.parse());
        assertArrayEquals(first, rx.getData());
        assertEquals(ResultStatus.SUCCESS, rx.parse());

        // A wrong end marker refuses the frame and drops its magic
        rx = new Frame2();
        byte[] bad = first.clone();
        bad[bad.length - 1] = 0;
        rx.appendData(bad);
        assertEquals(ResultStatus.RETRY, rx.parse());
        assertEquals(bad.length - 3, rx.getData().length);

        // Fewer than 11 bytes cannot be a frame yet
        rx = new Frame2();
        rx.appendData(Arrays.copyOf(first, 10));
        assertEquals(ResultStatus.INCOMPLETE, rx.parse());
    }
}
