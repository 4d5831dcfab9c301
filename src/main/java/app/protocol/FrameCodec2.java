package app.protocol;

import app.lookup8.ChecksumUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One message of the band's TLV protocol: a category (service) and subtype (command) byte followed
 * by a TLV body, which is encrypted with the session keys unless resolved is false.
 *
 * On the wire each frame is byte 90, a two-byte length, a slice byte (0 = whole message, 1 first,
 * 2 middle, 3 last slice; slices then carry an index byte), the data and a CRC-16 of everything
 * before it. The length counts the slice byte, the index byte and the data.
 *
 * Subclasses set category and subtype in their constructor; requests fill body (and set parsed),
 * responses read their fields from body in reset(), which parse() calls once the message is
 * complete.
 */
public class FrameCodec2 {
    public final Packet session;
    public byte category;
    public byte subtype;
    public TlvMessage body = new TlvMessage();
    /** The whole received message: category, subtype and the (still encrypted) TLV bytes. */
    public byte[] rawData;
    /** True once the message is complete: received in full, or built locally. */
    public boolean parsed = false;
    /** True when the body is encrypted with the session keys. */
    public boolean resolved = true;
    /** True when a long message may be sent as several slices. */
    public boolean chunked = false;

    private byte[] pending;
    private ByteArrayOutputStream slices;
    private int remainingBytes;

    public FrameCodec2(Packet session) {
        this.session = session;
    }

    public void setCategory(int category) {
        this.category = (byte) category;
    }

    public void setSubtype(int subtype) {
        this.subtype = (byte) subtype;
    }

    /**
     * Fixes the body length that is sent in place of the computed one.
     */
    public void setBodyInt(int length) {
        this.body.setLength(length);
    }

    /**
     * Sends these bytes as the body, as they are.
     */
    public void setPayload(byte[] payload) {
        this.body.setData(payload);
    }

    public TlvMessage getBody() {
        return this.body;
    }

    /**
     * Bytes that followed the last frame read by parse(); they start the next frame.
     */
    public int getRemainingBytes() {
        return this.remainingBytes;
    }

    /**
     * Reads the message fields from body. The base message has none.
     */
    public void reset() throws ProtocolException {
    }

    /**
     * Reads one frame from data. A slice or a frame cut short is kept until the rest arrives; when
     * the message is complete its body is decrypted if needed, parsed is set and reset() runs.
     * Returns this message; getRemainingBytes() tells how many bytes after the frame were left.
     */
    public FrameCodec2 parse(byte[] data) throws ProtocolException {
        this.remainingBytes = 0;
        if (this.pending != null) {
            byte[] joined = Arrays.copyOf(this.pending, this.pending.length + data.length);
            System.arraycopy(data, 0, joined, this.pending.length, data.length);
            data = joined;
            this.pending = null;
        }
        if (data.length < 3) {
            this.pending = data;
            return this;
        }
        if (data[0] != 90) {
            throw new PacketException("Frame does not start with 90");
        }
        int length = ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
        int frameSize = length + 5;
        if (data.length < frameSize) {
            this.pending = data;
            return this;
        }
        this.remainingBytes = data.length - frameSize;
        int crc = ((data[frameSize - 2] & 0xFF) << 8) | (data[frameSize - 1] & 0xFF);
        if (ChecksumUtils.crc16(Arrays.copyOf(data, frameSize - 2), 0) != crc) {
            throw new PacketException("Frame checksum mismatch");
        }
        int slice = data[3] & 3;
        if (slice == 0) {
            finish(Arrays.copyOfRange(data, 4, frameSize - 2));
            return this;
        }
        if (slice == 1 || this.slices == null) {
            this.slices = new ByteArrayOutputStream();
        }
        this.slices.write(data, 5, frameSize - 7);
        this.chunked = true;
        if (slice == 3) {
            byte[] message = this.slices.toByteArray();
            this.slices = null;
            finish(message);
        }
        return this;
    }

    private void finish(byte[] message) throws ProtocolException {
        if (message.length < 2) {
            throw new PacketException("Message without category and subtype");
        }
        this.rawData = message;
        this.category = message[0];
        this.subtype = message[1];
        this.body = new TlvMessage().parseRange(message, 2, message.length - 2);
        // Tag 124 marks a body sealed with the session keys.
        if (this.body.hasTag(0x7C)) {
            try {
                this.body.parseEncrypted(this.session);
            } catch (WrappedException e) {
                throw new DecodeException("Body cannot be decrypted", e);
            }
        }
        this.parsed = true;
        reset();
    }

    /**
     * The frames to send for this message: the body is encrypted when resolved is set, and a
     * message longer than the session's frame size is sliced when chunked is set.
     */
    public List encodeBody() throws DecodeException {
        TlvMessage out = this.body;
        if (this.resolved) {
            try {
                out = this.body.buildEncrypted(this.session);
            } catch (WrappedException e) {
                throw new DecodeException("Body cannot be encrypted", e);
            }
        }
        return frames(out.toBytes());
    }

    /**
     * Frames for the category and subtype alone, without a body and unencrypted.
     */
    public List encodeKeepAlive() {
        return frames(new byte[0]);
    }

    public List toFrames() throws DecodeException {
        return encodeBody();
    }

    public List buildFrames() throws DecodeException {
        return encodeBody();
    }

    private List frames(byte[] tlv) {
        byte[] message = new byte[tlv.length + 2];
        message[0] = this.category;
        message[1] = this.subtype;
        System.arraycopy(tlv, 0, message, 2, tlv.length);

        List frames = new ArrayList();
        int sliceSize = this.session.getMtu() - 7;
        if (!this.chunked || message.length + 6 <= this.session.getMtu() || sliceSize <= 0) {
            frames.add(frame(message, 0, message.length, 0, -1));
            return frames;
        }
        int count = (message.length + sliceSize - 1) / sliceSize;
        for (int i = 0; i < count; i++) {
            int start = i * sliceSize;
            int end = Math.min(message.length, start + sliceSize);
            int flag = i == 0 ? 1 : (i == count - 1 ? 3 : 2);
            frames.add(frame(message, start, end, flag, i));
        }
        return frames;
    }

    /**
     * One frame around message[start, end); index is -1 for a whole message.
     */
    private static byte[] frame(byte[] message, int start, int end, int flag, int index) {
        int header = index < 0 ? 4 : 5;
        int size = end - start;
        byte[] frame = new byte[header + size + 2];
        int length = size + header - 3;
        frame[0] = 90;
        frame[1] = (byte) (length >> 8);
        frame[2] = (byte) length;
        frame[3] = (byte) flag;
        if (index >= 0) {
            frame[4] = (byte) index;
        }
        System.arraycopy(message, start, frame, header, size);
        int crc = ChecksumUtils.crc16(Arrays.copyOf(frame, header + size), 0);
        frame[header + size] = (byte) (crc >> 8);
        frame[header + size + 1] = (byte) crc;
        return frame;
    }
}
