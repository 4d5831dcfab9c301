package app.protocol;

import app.lookup8.ChecksumUtils;

/**
 * The two check bytes that close a frame: CRC-16 (CCITT, start 0) of the bytes before them, high
 * byte first.
 */
public class Checksum {
    public static byte[] compute(byte[] data) {
        int crc = ChecksumUtils.crc16(data, 0);
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }
}
