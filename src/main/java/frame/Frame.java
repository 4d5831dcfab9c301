package frame;

/**
 * One message of the packet link: the protocol (the channel the message belongs to) and the
 * packet type, then the payload. On the link the two bytes go ahead of the payload; priority
 * (0 to 10) only orders the send queue and is not sent.
 */
public final class Frame {
    public final byte protocol;
    public final byte type;
    public final int priority;
    public final byte[] payload;

    public Frame(byte protocol, byte type, int priority, byte[] payload) {
        this.protocol = protocol;
        this.type = type;
        this.priority = priority;
        this.payload = payload;
    }

    public byte getProtocol() {
        return this.protocol;
    }

    public byte getType() {
        return this.type;
    }

    public int getPriority() {
        return this.priority;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    /**
     * Protocol, type, then the payload.
     */
    public byte[] toBytes() {
        byte[] out = new byte[this.payload.length + 2];
        out[0] = this.protocol;
        out[1] = this.type;
        System.arraycopy(this.payload, 0, out, 2, this.payload.length);
        return out;
    }
}
