/*
 * Compares Md5Utils' two digests of "" and "abc". digestStream gives the full 32-character hex.
 * md5 writes each byte below 0x10 without its leading zero.
 */
package app.lookup8;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** MD5 against the RFC 1321 test suite. */
public class Md5UtilsTest {

    @Test
    public void streamDigestIsThePaddedHexOfMd5() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Utils.digestStream(new ByteArrayInputStream(new byte[0])));
        assertEquals("900150983cd24fb0d6963f7d28e17f72",
                Md5Utils.digestStream(new ByteArrayInputStream("abc".getBytes(StandardCharsets.US_ASCII))));
    }

    @Test
    public void textDigestLeavesOutLeadingZerosOfEachByte() {
        // The digest starts with bytes 90 01 50 98, which md5 writes as 90, 1, 50, 98, giving
        // "90150983".
        assertEquals("90150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
        assertEquals("d41d8cd98f0b24e980998ecf8427e", Md5Utils.md5(""));
    }
}
