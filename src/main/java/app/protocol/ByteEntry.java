package app.protocol;

/**
 * The bytes BufferCache has gathered under one key, and whether they arrived encrypted.
 */
public class ByteEntry {
    public byte[] data;
    public final boolean flag;

    public ByteEntry(boolean flag) {
        this.flag = flag;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean isFlag() {
        return flag;
    }
}
