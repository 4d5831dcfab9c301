/*
 * Decodes a category 1, subtype 51 reply into mode, and each later tag overrides the value set by
 * an earlier one.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class ModeReader extends FrameCodec2 {
    public int mode;

    public ModeReader(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 51;
    }

    @Override
    public void reset() throws PacketReadException {
        // Stays -1 when tag 1 holds neither 1 nor 4 and neither tag 2 nor tag 127 is present.
        this.mode = -1;
        // Tag 1 set to 4 means the value in tag 2 is XOR-masked with 4
        int xor = -1;
        if (this.body.hasTag(1)) {
            if (this.body.getByte(1).byteValue() == 1) {
                this.mode = 100000;
            }
            if (this.body.getByte(1).byteValue() == 4) {
                xor = 4;
            }
        }
        // Tag 2 overrides the 100000 marker; with tag 1 at 4 and tag 2 at 6, the mode is 4 ^ 6 =
        // 2.
        if (this.body.hasTag(2)) {
            this.mode = this.body.getByte(2).byteValue();
            if (xor != -1) {
                this.mode = xor ^ this.mode;
            }
        }
        if (!this.body.hasTag(127)) {
            return;
        }
        // Tag 127, when present, replaces everything read before it.
        this.mode = this.body.getByte(127).byteValue();
    }
}
