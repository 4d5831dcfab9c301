/*
 * Decodes a category 2, subtype 2 response into a 22-byte big-endian buffer of eleven shorts.
 * reset walks the TLV path 129, 130, 144 to the list under 145 and places each entry by the
 * selector byte at tag 18: selector 1 fills offsets 0 and 2, while selectors 5, 6 and 7 each set a
 * marker short of 1 and copy tags 19 and 20 into the next two shorts, at offsets 4 to 8, 10 to 14
 * and 16 to 20.
 */
package device.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class ProfileBuffer extends FrameCodec2 {
    public ByteBuffer buffer;

    public ProfileBuffer(Packet packet) {
        super(packet);
        this.category = 2;
        this.subtype = 2;
        this.parsed = true;
    }

    @Override
    public void reset() throws ErrorCodeException {
        // A fresh buffer per call, so slots for selectors absent from the list stay zero.
        this.buffer = ByteBuffer.allocate(22);
        List<TlvMessage> messages = (List<TlvMessage>) this.body.getMessage(129).getMessage(130).getMessage(144).getMessages(145);
        for (TlvMessage tlvMessage : messages) {
            if (tlvMessage.getByte(18).byteValue() == 1) {
                putField(this.buffer, (byte) 0, new byte[]{2});
                putField(this.buffer, (byte) 2, tlvMessage.getBytes(20));
            }
            if (tlvMessage.getByte(18).byteValue() == 5) {
                this.buffer.putShort(4, (short) 1);
                putField(this.buffer, (byte) 6, tlvMessage.getBytes(19));
                putField(this.buffer, (byte) 8, tlvMessage.getBytes(20));
            }
            if (tlvMessage.getByte(18).byteValue() == 6) {
                this.buffer.putShort(10, (short) 1);
                putField(this.buffer, (byte) 12, tlvMessage.getBytes(19));
                putField(this.buffer, (byte) 14, tlvMessage.getBytes(20));
            }
            if (tlvMessage.getByte(18).byteValue() == 7) {
                this.buffer.putShort(16, (short) 1);
                putField(this.buffer, (byte) 18, tlvMessage.getBytes(19));
                putField(this.buffer, (byte) 20, tlvMessage.getBytes(20));
            }
        }
        ((Buffer) this.buffer).rewind();
    }

    // Writes a 1, 2 or 4 byte value as a short at the given offset
    public final void putField(ByteBuffer target, byte offset, byte[] bytes) {
        ByteBuffer source = ByteBuffer.wrap(bytes);
        // A 4-byte value must have a zero upper half, e.g. 00 00 01 2C writes 0x012C (300), and a
        // nonzero upper half throws; any other length writes 00 followed by its first byte.
        if (source.capacity() == 4) {
            if (source.getShort() == 0) {
                target.putShort(offset, source.getShort());
            } else {
                throw new RuntimeException("594af3c3-3580-4a36-8d22-48b3a30c0f6f");
            }
        } else if (source.capacity() == 2) {
            target.putShort(offset, source.getShort());
        } else {
            target.put(offset, (byte) 0);
            target.put(offset + 1, source.get());
        }
    }
}
