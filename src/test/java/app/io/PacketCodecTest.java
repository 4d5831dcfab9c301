/*
 * Tests PacketCodec.INSTANCE in two halves. In the first, splitFrames cuts a payload into frames
 * of at most 4217 data bytes, encode wraps each frame with 7 bytes of framing, and parseFrame
 * reverses that or returns null on a short or foreign frame. In the second, parsePacket reads a
 * status packet and a range packet, and segmentFile uses both to pick out the flagged file blocks.
 */
package app.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Splitting a file payload into 0x5A frames and reading the frames back. */
public class PacketCodecTest {

    static byte[] payload(int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            // The value of each byte depends on its position (i * 31 + 7, wrapping at 256), so a
            // lost or reordered byte changes the joined result.
            b[i] = (byte) (i * 31 + 7);
        }
        return b;
    }

    @Test
    public void payloadLongerThanOneFrameIsSplitAndReadBackInOrder() {
        byte[] data = payload(9000);
        List<PacketCodec.Frame> frames = PacketCodec.INSTANCE.splitFrames(data);

        // 9000 bytes = 4217 + 4217 + 566.
        assertEquals(3, frames.size());
        int[] sizes = {4217, 4217, 566};
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (int i = 0; i < 3; i++) {
            byte[] wire = frames.get(i).encode();
            // 0x5A, 2-byte length (payload + 2), flag, index, payload, 2-byte checksum
            assertEquals(sizes[i] + 7, wire.length);
            assertEquals(0x5A, wire[0] & 0xFF);
            PacketCodec.Frame back = PacketCodec.INSTANCE.parseFrame(wire);
            // Flags run 1, 2, 3 for the first, middle and last frame, and indexes count from 0.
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
        // Exactly 4217 bytes fit in one frame, which gets flag 0. One byte more gives a 4217-byte
        // frame with flag 1 and a 1-byte frame with flag 3.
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
        // null for a frame one byte short, for a frame starting with 0x5B instead of 0x5A, and for
        // 5 bytes, which is fewer than the 7 bytes of framing.
        assertNull(PacketCodec.INSTANCE.parseFrame(Arrays.copyOf(wire, wire.length - 1)));
        byte[] foreign = wire.clone();
        foreign[0] = 0x5B;
        assertNull(PacketCodec.INSTANCE.parseFrame(foreign));
        assertNull(PacketCodec.INSTANCE.parseFrame(new byte[5]));
    }

    @Test
    public void requestsAreReadAndOnlyFlaggedBlocksAreSent() throws Exception {
        // status: block size in 32-byte units, delay in 10 ms, timeout in 100 ms
        PacketCodec.StatusPacket status = (PacketCodec.StatusPacket) PacketCodec.INSTANCE.parsePacket(new byte[] {10, 0, 1, 5, 2});
        // With the units above: getRetries gives 1 × 32 = 32, getBaseDelay gives 5 × 10 = 50 and
        // getLimit gives 2 × 100 = 200.
        assertEquals(32, status.getRetries());
        assertEquals(50, status.getBaseDelay());
        assertEquals(200, status.getLimit());
        // range: start 100, 70 bytes, bitmap 0b101 asks for blocks 0 and 2 of three
        PacketCodec.RangePacket range = (PacketCodec.RangePacket) PacketCodec.INSTANCE.parsePacket(
                new byte[] {10, 2, 0, 0, 0, 100, 0, 0, 0, 70, 0b101});
        // After the two header bytes come two 4-byte big-endian numbers: 100 is read by
        // getTotalSize and 70 by getBlockCount.
        assertEquals(100, range.getTotalSize());
        assertEquals(70, range.getBlockCount());

        File file = File.createTempFile("segments", ".bin");
        file.deleteOnExit();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.write(payload(200));
            List<PacketCodec.FileSegment> segments = PacketCodec.INSTANCE.segmentFile(raf, status, range);
            assertEquals(2, segments.size());
            assertEquals(0, segments.get(0).getIndex());
            // 70 bytes split into 32-byte blocks gives three blocks of 32, 32 and 6 bytes. Block 0
            // starts at offset 100.
            assertEquals(100, segments.get(0).getOffset());
            assertEquals(32, segments.get(0).getLength());
            assertEquals(2, segments.get(1).getIndex());
            // Block 1 is skipped because bit 1 is clear; block 2 starts at 100 + 2 × 32 = 164 and
            // holds the remaining 70 - 64 = 6 bytes.
            assertEquals(164, segments.get(1).getOffset());
            assertEquals(6, segments.get(1).getLength());
            // 3-byte header, then the file bytes of the block
            byte[] block = segments.get(1).readBytes();
            // The header is the two lead bytes followed by the block index 2.
            assertArrayEquals(new byte[] {10, 2, 2}, Arrays.copyOf(block, 3));
            assertArrayEquals(Arrays.copyOfRange(payload(200), 164, 170), Arrays.copyOfRange(block, 3, 9));
        }

        // Unknown or short packets are not read
        assertNull(PacketCodec.INSTANCE.parsePacket(new byte[] {10}));
        // Lead byte 11 is not read as a packet, and a range packet cut off after 3 bytes is not
        // read either.
        assertNull(PacketCodec.INSTANCE.parsePacket(new byte[] {11, 0, 1, 1, 1}));
        assertNull(PacketCodec.INSTANCE.parsePacket(new byte[] {10, 2, 0}));
    }
}
