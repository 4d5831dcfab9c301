/*
 * Models one link-layer frame. Outgoing frames are set up through FrameBuilder and serialized by
 * encode. Incoming bytes collect in data and are consumed by parse, which takes at most one frame
 * per call. After a success, payload and the header fields are filled and any trailing bytes stay
 * in data for the next frame. On a bad header, parse drops leading bytes to resync and returns
 * RETRY. It returns INCOMPLETE when more bytes are needed.
 */
package app.command;

import app.io.ByteUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Frame2 {
    public FrameControl control;
    public byte[] data;
    public byte[] payload;
    public byte type;
    public int sequence = 0;
    public byte flags = 0;
    public final int magic = 16702650;
    public final byte endMarker = -17;

    public static class FrameBuilder {
        public byte[] payload;
        public int version;
        public byte type = 0;
        public int fragmentFlag = 0;
        public int encryptFlag = 1;
        /**
         * Builder defaults: version 0, fragmentation off, encryption on and sequence 2.
         */
        public int sequence = 2;
        public byte flags = 0;

        public FrameBuilder withPayload(byte[] payload) {
            this.payload = payload;
            return this;
        }

        public FrameBuilder withType(byte type) {
            this.type = type;
            return this;
        }

        public FrameBuilder withSequence(int sequence) {
            this.sequence = sequence;
            return this;
        }

        public FrameBuilder withFragment(boolean fragmented) {
            if (fragmented) {
                this.fragmentFlag = 1;
                return this;
            }
            this.fragmentFlag = 0;
            return this;
        }

        public FrameBuilder withEncrypt(int encryptFlag) {
            this.encryptFlag = encryptFlag;
            return this;
        }

        public FrameBuilder withFlags(byte flags) {
            this.flags = flags;
            return this;
        }

        public FrameBuilder withVersion(int version) {
            this.version = version;
            return this;
        }

        public Frame2 build() {
            FrameControl frameControl = new FrameControl();
            frameControl.version = this.version;
            frameControl.fragmentFlag = this.fragmentFlag;
            frameControl.encryptFlag = this.encryptFlag;
            Frame2 frame2 = new Frame2();
            frame2.control = frameControl;
            frame2.payload = this.payload;
            frame2.sequence = this.sequence;
            frame2.type = this.type;
            frame2.flags = this.flags;
            return frame2;
        }
    }

    public static class FrameControl {
        public int encryptFlag;
        public int fragmentFlag;
        public int reserved;
        public int version;

        public byte[] toBytes() {
            // The version occupies the low bits, the fragment flag bit 14 and the encrypt flag bit
            // 15. Version 1 with encryption gives 0x8001. Only the last two bytes of intToBytes
            // are kept, emitted last first.
            byte[] bytes = ProtocolUtils.intToBytes(this.version | (this.fragmentFlag << 14) | (this.encryptFlag << 15));
            return new byte[]{bytes[3], bytes[2]};
        }

        /**
         * The version is the low four bits, and reserved collects bits 4 to 13. Shifting a
         * negative short still yields 0 or 1 after the mask.
         */
        public void parse(short s) {
            this.version = s & 15;
            this.fragmentFlag = (s >> 14) & 1;
            this.encryptFlag = (s >> 15) & 1;
            this.reserved = s & 16368;
        }

        public boolean isValid() {
            int version = this.version;
            // Versions above 11, or any reserved bit set, make the header invalid.
            return version >= 0 && version <= 11 && this.reserved == 0;
        }
    }

    public Frame2(byte[] data) {
        this.data = data;
    }

    public Frame2() {
    }

    public byte[] encode() {
        byte[] payload = this.payload;
        // The length counts sequence, type and flags plus the payload. The 8 extra bytes are the
        // magic, control, length and end marker, so a 5-byte payload makes a 16-byte frame.
        short length = payload != null ? (short) (payload.length + 3) : 3;
        ByteBuffer order = ByteBuffer.allocate(length + 8).order(ByteOrder.LITTLE_ENDIAN);
        order.put(new byte[]{-70, -36, -2});
        order.put(this.control.toBytes());
        order.putShort(length);
        // Only one byte of the sequence is written, and parse reads it back as 0 to 255.
        order.put(ProtocolUtils.intToBytes(this.sequence)[3]);
        order.put(this.type);
        order.put(this.flags);
        byte[] payloadBytes = this.payload;
        if (payloadBytes != null) {
            order.put(payloadBytes);
        }
        order.put((byte) -17);
        return order.array();
    }

    public byte getType() {
        return this.type;
    }

    public int getSequence() {
        return this.sequence;
    }

    public int getVersion() {
        return this.control.version;
    }

    // Layout: 3-byte magic, 2-byte control, 2-byte length, sequence, type, flags, payload, end marker.
    public ResultStatus parse() {
        int length = this.data.length;
        ByteBuffer order = ByteBuffer.wrap(this.data).order(ByteOrder.LITTLE_ENDIAN);
        // Fewer than 11 bytes cannot hold even a frame with an empty payload.
        if (!hasMinimumLength(length)) {
            return ResultStatus.INCOMPLETE;
        }
        if (!checkMagic(order)) {
            // On a bad magic, data is cut to the next candidate start byte, or emptied when none
            // exists.
            int frameStart = findFrameStart();
            if (frameStart == -1) {
                this.data = new byte[0];
            } else {
                trimData(length, frameStart);
            }
            return ResultStatus.RETRY;
        }
        this.control = new FrameControl();
        this.control.parse(order.getShort());
        if (!this.control.isValid()) {
            // Dropping the three magic bytes makes the next parse search past this false start.
            trimData(length, 3);
            return ResultStatus.RETRY;
        }
        // The length is signed, so values above 32767 turn negative, fail hasValidLength and
        // trigger a resync.
        short frameLength = order.getShort();
        if (!hasValidLength(frameLength)) {
            trimData(length, 3);
            return ResultStatus.RETRY;
        } else if (!hasEnoughData(length, frameLength)) {
            return ResultStatus.INCOMPLETE;
        } else {
            this.sequence = order.get() & 255;
            this.type = order.get();
            this.flags = order.get();
            byte[] body = new byte[frameLength - 3];
            order.get(body);
            if (isEndMarker(order.get())) {
                onFrameParsed();
                this.payload = body;
                loadData(order);
                return ResultStatus.SUCCESS;
            }
            // A wrong end marker is treated like a bad header: the magic is dropped and the frame
            // is searched for again.
            trimData(length, 3);
            return ResultStatus.RETRY;
        }
    }

    public final boolean hasMinimumLength(int len) {
        return len >= 11;
    }

    public final boolean checkMagic(ByteBuffer order) {
        byte[] bytes = new byte[3];
        order.get(bytes);
        return Integer.parseInt(ProtocolUtils.bytesToHex(new byte[]{bytes[2], bytes[1], bytes[0]}), 16) == 16702650;
    }

    // Searches for the next possible frame start byte (0xBA) after the first position.
    public final int findFrameStart() {
        // The search starts at index 1 so the start that just failed is not found again. 186 is
        // the unsigned value of the first magic byte, -70.
        if (this.data.length <= 3) {
            return -1;
        }
        int i = 1;
        while (true) {
            byte[] bytes = this.data;
            if (i >= bytes.length) {
                return -1;
            }
            if (ByteUtils.toUnsigned(bytes[i]) == 186) {
                return i;
            }
            i++;
        }
    }

    public final boolean hasValidLength(int frameLength) {
        return frameLength >= 3;
    }

    public final boolean isEndMarker(byte marker) {
        return marker == -17;
    }

    public final boolean hasEnoughData(int length, int frameLength) {
        // Twenty bytes with a frame length of 12 is enough, since 20 - 8 - 12 = 0.
        return (length - 8) - frameLength >= 0;
    }

    public final void loadData(ByteBuffer order) {
        if (order.hasRemaining()) {
            byte[] remaining = new byte[order.remaining()];
            this.data = remaining;
            order.get(remaining);
            return;
        }
        // A null data field tells ConnectionManager that no bytes remain after this frame.
        this.data = null;
    }

    /**
     * Drops the first offset bytes; for example, offset 3 on 20 bytes keeps the last 17.
     */
    public final void trimData(int length, int offset) {
        int newLength = length - offset;
        byte[] trimmed = new byte[newLength];
        System.arraycopy(this.data, offset, trimmed, 0, newLength);
        this.data = trimmed;
    }

    public final void onFrameParsed() {
    }

    public void appendData(byte[] chunk) {
        byte[] existing = this.data;
        if (existing != null && existing.length > 0) {
            byte[] combined = new byte[chunk.length + existing.length];
            this.data = combined;
            System.arraycopy(existing, 0, combined, 0, existing.length);
            System.arraycopy(chunk, 0, combined, existing.length, chunk.length);
            return;
        }
        // The chunk is copied even when nothing is buffered, so later writes to the caller's array
        // do not alter the frame.
        byte[] copy = new byte[chunk.length];
        this.data = copy;
        System.arraycopy(chunk, 0, copy, 0, chunk.length);
    }

    public void clearData() {
        this.data = null;
    }

    public byte[] getData() {
        return this.data;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public int getFlags() {
        return this.flags;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public boolean isFragmented() {
        // control is set only by parse or build, so this must follow one of them.
        return this.control.fragmentFlag == 1;
    }
}
