package app.lookup8;

import java.util.zip.CRC32;

public class ChecksumUtils {

    /**
     * CRC-16/CCITT (polynomial 0x1021, no reflection, no final xor) over the whole array, starting
     * from the given value. A null array gives the start value back.
     */
    public static int crc16(byte[] data, int init) {
        int crc = init & 0xFFFF;
        if (data == null) {
            return crc;
        }
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }

    /**
     * CRC-32 of the array, used as a cheap content hash; a null array hashes to 0.
     */
    public static long checksum(byte[] data) {
        if (data == null) {
            return 0L;
        }
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }
}
