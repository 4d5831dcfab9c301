/*
 * Mutable holder for one frame: type and subtype bytes, a body, a two-byte checksum and a
 * FrameType header. Body starts as an empty array and checksum as two zero bytes, so neither reads
 * as null until a setter stores another array, which is kept as given.
 */
package app.protocol;

public class PacketFrame {
    public byte type;
    public byte subtype;
    public byte[] body = new byte[0];
    public byte[] checksum = new byte[2];

    public FrameType header;

    public FrameType getHeader() {
        return header;
    }

    public void setHeader(FrameType frameType) {
        this.header = frameType;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public byte getType() {
        return this.type;
    }

    public byte getSubtype() {
        return this.subtype;
    }

    public void setSubtype(byte subtype) {
        this.subtype = subtype;
    }

    public void setChecksum(byte[] checksum) {
        this.checksum = checksum;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte[] getBody() {
        return this.body;
    }
}
