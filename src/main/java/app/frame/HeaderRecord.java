package app.frame;

/**
 * Fourteen bytes of big-endian header: 2+2+4+1+2+1+2.
 */
public class HeaderRecord {
    public short width;
    public short height;
    public int offset;
    public byte stride;
    public short count;
    public byte bits;
    public short mask;

    @Override
    public String toString() {
        return super.toString();
    }
}
