package app.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Splitting a file payload into 0x5A frames and reading the frames back. */
public class PacketCodecTest {

    static byte[] payload(int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            b[i] = (byte) (i * 31 + 7);
        }
        return b;
    }

    @Test
    public void payloadLongerThanOneFrameIsSplitAndReadBackInOrder() {
        byte[] data = payload(9000);
        List<PacketCodec.Frame> frames = PacketCodec.INSTANCE.splitFrames(data);

        assertEquals(3, frames.size());
        int[] sizes = {4217, 4217, 566};
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (int i = 0; i < 3; i++) {
            byte[] wire = frames.get(i).encode();
            // 0x5A, 2-byte length (payload + 2), flag, index, payload, 2-byte checksum
            assertEquals(sizes[i] + 7, wire.length);
            assertEquals(0x5A, wire[0] & 0xFF);
            PacketCodec.Frame back = PacketCodec.INSTANCE.parseFrame(wire);
            assertEquals(i + 1, back.getFlag());
            assertEquals(i, back.getIndex());
            joined.write(back.getData(), 0, back.getData().length);
        }
        assertArrayEquals(data, joined.toByteArray());
    }

    @Test
    public void flagsMarkSingleFirstMiddleAndLastFrames() {
        List<PacketCodec.Frame> one = PacketCodec.INSTANCE.splitFrames(payload(4217));
        assertEquals(1, one.size());
        assertEquals(0, one.get(0).getFlag());

        List<PacketCodec.Frame> two = PacketCodec.INSTANCE.splitFrames(payload(4218));
        assertEquals(2, two.size());
        assertEquals(1, two.get(0).getFlag());
        assertEquals(3, two.get(1).getFlag());
        assertEquals(1, two.get(1).getData().length);
    }

    @Test
    public void truncatedOrForeignFramesAreNotRead() {
        byte[] wire = PacketCodec.INSTANCE.splitFrames(payload(100)).get(0).encode();
        assertNull(PacketCodec.INSTANCE.parseFrame(Arrays.copyOf(wire, wire.length - 1)));
        byte[] foreign = wire.clone();
        foreign[0] = 0x5B;
        assertNull(PacketCodec.INSTANCE.parseFrame(foreign));
        assertNull(PacketCodec.INSTANCE.parseFrame(new byte[5]));
    }
}
