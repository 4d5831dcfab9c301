package app.protocol;

/**
 * One frame as written to the band.
 */
public class Frame {
    public final byte[] data;

    public Frame(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
