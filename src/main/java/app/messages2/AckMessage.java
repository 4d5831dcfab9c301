package app.messages2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.protocol.DecodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class AckMessage extends FrameCodec2 {
    public AckMessage(Packet pkt) {
        super(pkt);
        this.category = 9;
        this.subtype = 4;
        // Marked parsed at construction, unlike the outgoing messages that set resolved to false.
        this.parsed = true;
    }

    /**
     * The frames of one chunk of the file the band asked for: data, read at the file's byte
     * offset, is cut into fragments of length bytes (all of it in one when length is 0 or less),
     * and each fragment goes out as its own message, unencrypted, with the fragment's file offset
     * (4 bytes, big-endian) and its number (1 byte) before its bytes. items is the band's bitmap,
     * one entry per fragment (1: wanted); fragments past its end or marked 0 are left out. With
     * reset, or without a bitmap, the band asks for the chunk afresh and every fragment is sent.
     */
    public List buildFragments(byte[] data, int offset, int length, boolean reset, List items) {
        List frames = new ArrayList();
        if (data == null || data.length == 0) {
            return frames;
        }
        int size = length > 0 ? length : data.length;
        int count = (data.length + size - 1) / size;
        this.resolved = false;
        for (int i = 0; i < count; i++) {
            if (!reset && items != null && (i >= items.size() || ((Integer) items.get(i)) == 0)) {
                continue;
            }
            int start = i * size;
            byte[] part = Arrays.copyOfRange(data, start, Math.min(data.length, start + size));
            byte[] body = ByteBuffer.allocate(5 + part.length)
                    .putInt(offset + start)
                    .put((byte) i)
                    .put(part)
                    .array();
            setPayload(body);
            setBodyInt(body.length);
            try {
                frames.addAll(encodeBody());
            } catch (DecodeException e) {
                // Only encryption fails, and fragments are sent unencrypted.
                throw new IllegalStateException(e);
            }
        }
        return frames;
    }
}
