/*
 * Decodes a category 1, subtype 1 status reply into public fields, starting from defaults set in
 * the constructor. Each optional tag replaces its field only when present. Tag 5 is read
 * unconditionally and split into a version byte and a 16-byte buffer. DefaultsCommand sends that
 * same subtype.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class StatusReader extends FrameCodec2 {
    public byte[] buffer;
    public short interval;
    public short limit;
    public byte level;
    public byte option1;
    public byte option2;
    public byte option3;
    public byte status;
    public short threshold;
    public byte version;

    public StatusReader(Packet channel) {
        super(channel);
        // These defaults remain for any optional tag the reply leaves out, and buffer starts as 16
        // zero bytes.
        this.status = (byte) 0;
        this.interval = (short) 20;
        this.threshold = (short) 244;
        this.version = (byte) 0;
        this.buffer = new byte[16];
        this.option1 = (byte) 0;
        this.option2 = (byte) 0;
        this.option3 = (byte) 0;
        this.limit = (short) 0;
        this.level = (byte) 0;
        this.category = 1;
        this.subtype = 1;
        this.resolved = false;
    }

    @Override
    public void reset() throws PacketReadException {
        if (this.body.hasTag(1)) {
            this.status = this.body.getByte(1);
        }
        if (this.body.hasTag(2)) {
            this.threshold = this.body.getShort2(2).shortValue();
        }
        if (this.body.hasTag(3)) {
            this.interval = this.body.getShort2(3).shortValue();
        }
        if (this.body.hasTag(4)) {
            this.limit = this.body.getShort2(4).shortValue();
        }
        // Tag 5 must hold at least 18 bytes: byte 1 becomes version, bytes 2 to 17 fill buffer,
        // and byte 0 is not kept; a shorter array makes System.arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(this.body.getBytes(5), 2, this.buffer, 0, 16);
        this.version = this.body.getBytes(5)[1];
        if (this.body.hasTag(7)) {
            this.option1 = this.body.getByte(7).byteValue();
        }
        if (this.body.hasTag(8)) {
            this.option2 = this.body.getByte(8).byteValue();
        }
        if (this.body.hasTag(9)) {
            this.option3 = this.body.getByte(9).byteValue();
        }
        // Tag 12 is the last optional field, and without it level keeps its default of 0.
        if (!this.body.hasTag(12)) {
            return;
        }
        this.level = this.body.getByte(12).byteValue();
    }
}
