/*
 * Holds its own copy of a range of a source array, so later writes to the source do not show
 * through getData.
 */
package app.command;

public class ByteBlob implements BinaryData {
    public byte[] data;

    public ByteBlob(byte[] src) {
        this(src, 0, src.length);
    }

    @Override
    public byte[] getData() {
        return this.data;
    }

    public ByteBlob(byte[] src, int offset, int count) {
        this.data = new byte[count];
        System.arraycopy(src, offset, this.data, 0, count);
    }
}
