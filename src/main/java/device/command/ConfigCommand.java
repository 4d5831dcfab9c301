/*
 * Builds a category 1, subtype 51 command whose body depends on opMode and on the channel.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class ConfigCommand extends FrameCodec2 {
    public ConfigCommand(Packet channel, byte opMode, byte[] data, String message) {
        super(channel);
        this.category = 1;
        this.subtype = 51;
        this.body = new TlvMessage().putByte(1, opMode);
        // Modes 2 and 4 add byte 1 at tag 2; mode 4 yields tags 1, 2, 5, 3, 4, 6, 7 in that order,
        // while mode 1 yields 1, 5, 3, 4.
        if (opMode == 2 || opMode == 4) {
            this.body.putByte(2, (byte) 1);
        }
        this.body.putBytes(5, data).putByte(3, (byte) 1).putByte(4, (byte) 0);
        if (opMode == 4) {
            this.body.putEmpty(6).putString(7, message);
        }
        // Tag 13 is added only when the channel reports 1.
        if (channel.getChannel() == 1) {
            this.body.putByte(13, (byte) 1);
        }
        this.parsed = true;
        this.resolved = false;
    }
}
