/*
 * Checks that FrameCodec and PayloadDecoder split a DriveService request into short frames and
 * that a fresh codec instance joins them back. frames pulls the frame bytes out of the processed
 * packet, and deliverAll feeds them in order as Packet2 objects, collecting each message the codec
 * reports to its listener.
 */
package app.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Short checksummed frames out of a request, and the message put back together from them. */
public class PacketCodecTest {

    /**
     * The frames sit as PayloadHolder values on the packet's first child, a CharacteristicSpec.
     */
    static List<byte[]> frames(DriveService packet) {
        CharacteristicSpec spec = (CharacteristicSpec) packet.children.get(0);
        List<byte[]> frames = new ArrayList<>();
        for (Object holder : spec.getValues()) {
            frames.add(((PayloadHolder) holder).getPayload());
        }
        return frames;
    }

    /**
     * Each frame is delivered with the same tag, and the rebuilt message arrives through onError,
     * so that callback collects the output while onResult is ignored.
     */
    static List<Packet2> deliverAll(PacketCodec codec, String tag, List<byte[]> frames) {
        final List<Packet2> messages = new ArrayList<>();
        TransferListener listener = new TransferListener() {
            @Override
            public void onResult(String t, int value) {
            }

            @Override
            public void onError(Packet2 packet, int code) {
                messages.add(packet);
            }
        };
        for (byte[] frame : frames) {
            Packet2 in = new Packet2();
            in.setTag(tag);
            in.setData(frame);
            codec.deliver(in, listener);
        }
        return messages;
    }

    @Test
    public void plainRequestIsCutIntoNumberedDbFramesAndJoinedAgain() {
        // 40 bytes numbered 0 to 39 split as 15 + 15 + 10, so the three frames can be checked by
        // position.
        byte[] data = new byte[40];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        DriveService packet = new DriveService();
        packet.setData(data);
        packet.setWithResponse(false);

        new FrameCodec().process(packet);

        List<byte[]> frames = frames(packet);
        // The first frame's length byte is 18 (a 15-byte chunk plus 3); byte 2 holds count-1 in
        // its high nibble and the index in its low one, so 0x20 marks frame 0 of 3 and 0x22 frame
        // 2. The last frame is 3 header bytes, 10 data bytes and 2 check bytes, 15 in all.
        assertEquals(3, frames.size());
        // type, length (chunk + 3), fragment count-1 / index, chunk, two check bytes
        assertEquals(FrameType.DB.getCode(), frames.get(0)[0]);
        assertEquals(18, frames.get(0)[1]);
        assertEquals(0x20, frames.get(0)[2]);
        assertEquals(0x22, frames.get(2)[2]);
        assertEquals(15, frames.get(2).length);

        List<Packet2> messages = deliverAll(new FrameCodec(), "plain", frames);
        assertEquals(1, messages.size());
        assertArrayEquals(data, messages.get(0).getData());
    }

    @Test
    public void requestExpectingAResponseTravelsEncryptedInDcFrames() {
        byte[] data = "turn on the alarm at seven".getBytes();
        DriveService packet = new DriveService();
        packet.setData(data);

        // withResponse is left at its default here, and every frame comes out as DC.
        new PayloadDecoder().process(packet);

        List<byte[]> frames = frames(packet);
        for (byte[] frame : frames) {
            assertEquals(FrameType.DC.getCode(), frame[0]);
        }
        // The first chunk sits after the three header bytes; the plaintext does not appear in it.
        byte[] first = Arrays.copyOfRange(frames.get(0), 3, 3 + 15);
        assertFalse(new String(first).contains("turn on"));

        // A new PayloadDecoder decrypts and rebuilds the message, so no state from the encoding
        // instance is needed.
        List<Packet2> messages = deliverAll(new PayloadDecoder(), "secret", frames);
        assertEquals(1, messages.size());
        assertArrayEquals(data, messages.get(0).getData());
    }

    @Test
    public void frameWithUnknownTypeIsReportedAsAnEmptyMessage() {
        // Type 0x11 is not a known frame type; the codec still reports one message, with null
        // data.
        List<Packet2> messages = deliverAll(new FrameCodec(), "bad", Arrays.asList(new byte[]{0x11, 5, 0, 1, 2}));
        assertEquals(1, messages.size());
        assertNull(messages.get(0).getData());
    }
}
