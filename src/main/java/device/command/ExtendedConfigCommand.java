/*
 * Builds a category 1, subtype 12 command that nests all of its fields in one message at tag 129.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class ExtendedConfigCommand extends FrameCodec2 {
    public ExtendedConfigCommand(Packet channel, boolean enabled, byte[] data1, byte[] data2, int flags1, int flags2, boolean hasExtra) {
        super(channel);
        this.category = 1;
        this.subtype = 12;
        // flags1 is narrowed to a byte, so only its low 8 bits are sent; 0x1FF becomes 0xFF.
        TlvMessage dataMessage = new TlvMessage().putByte(2, (byte) 1).putBoolean(3, enabled).putByte(4, (byte) 0).putBytes(5, data1).putBytes(6, data2).putByte(7, (byte) flags1);
        // Tag 8 carries flags2, narrowed to a short, only when hasExtra is set.
        if (hasExtra) {
            dataMessage.putShort2(8, (short) flags2);
        }
        this.body = new TlvMessage().putMessage(129, dataMessage);
        this.parsed = true;
    }
}
