package app.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a plain TLV body (tag byte, varint length, value), as the band's replies carry it after
 * their service and command bytes. Containers (tags with bit 7 set) are read into as well.
 */
public class TlvReader {
    public static class Entry {
        public final int tag;
        public final byte[] value;

        public Entry(int tag, byte[] value) {
            this.tag = tag;
            this.value = value;
        }

        public int intValue() {
            int result = 0;
            for (byte b : value) {
                result = (result << 8) | (b & 0xff);
            }
            return result;
        }
    }

    public static List<Entry> read(byte[] data, int offset) {
        List<Entry> entries = new ArrayList<>();
        int i = offset;
        while (data != null && i < data.length) {
            int tag = data[i++] & 0xff;
            int length = 0;
            int b;
            do {
                if (i >= data.length) {
                    return entries;
                }
                b = data[i++] & 0xff;
                length = (length << 7) | (b & 0x7f);
            } while ((b & 0x80) != 0);
            if (i + length > data.length) {
                return entries;
            }
            byte[] value = new byte[length];
            System.arraycopy(data, i, value, 0, length);
            i += length;
            if ((tag & 0x80) != 0) {
                entries.addAll(read(value, 0));
            } else {
                entries.add(new Entry(tag, value));
            }
        }
        return entries;
    }
}
