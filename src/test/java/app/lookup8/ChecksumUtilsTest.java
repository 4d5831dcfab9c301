package app.lookup8;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Checksums against the published check values of their algorithms ("123456789"). */
public class ChecksumUtilsTest {

    static final byte[] CHECK = "123456789".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void crc16IsCcittWithTheGivenStart() {
        // CRC-16/XMODEM (start 0) and CRC-16/CCITT-FALSE (start 0xFFFF) of the check string.
        assertEquals(0x31C3, ChecksumUtils.crc16(CHECK, 0));
        assertEquals(0x29B1, ChecksumUtils.crc16(CHECK, 0xFFFF));
        assertEquals(0x1234, ChecksumUtils.crc16(null, 0x1234));
    }

    @Test
    public void checksumIsCrc32() {
        assertEquals(0xCBF43926L, ChecksumUtils.checksum(CHECK));
        assertEquals(0L, ChecksumUtils.checksum(null));
    }
}
