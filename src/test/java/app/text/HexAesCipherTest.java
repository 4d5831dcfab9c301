/*
 * Checks HexAesCipher's lowercase hex conversion, padding of text to 16-character blocks, and an
 * encrypt and decrypt round trip with two 16-character strings. Odd-length hex gives null, and
 * encrypting empty text throws.
 */
package app.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class HexAesCipherTest {

    @Test
    public void hexTextRoundTrips() {
        byte[] bytes = {0x00, 0x0a, (byte) 0xff, 0x7f};
        assertEquals("000aff7f", HexAesCipher.toHex(bytes));
        assertArrayEquals(bytes, HexAesCipher.fromHex("000aff7f"));
        assertNull(HexAesCipher.fromHex("a"));
        // Three characters are padded up to one 16-character block.
        assertEquals(16, HexAesCipher.padToBlock("abc").length());
        // Seventeen characters need two blocks, 32 characters.
        assertEquals(32, HexAesCipher.padToBlock("0123456789abcdefg").length());
    }

    @Test
    public void encryptedTextDecryptsWithoutItsPadding() throws Exception {
        HexAesCipher cipher = new HexAesCipher("0123456789abcdef", "fedcba9876543210");
        byte[] encrypted = cipher.encrypt("secret text");
        // The 11-character text fills one 16-byte block after padding.
        assertEquals(16, encrypted.length);
        byte[] decrypted = cipher.decrypt(HexAesCipher.toHex(encrypted));
        assertEquals("secret text", new String(decrypted, StandardCharsets.UTF_8));
    }

    @Test(expected = Exception.class)
    public void emptyTextIsRefused() throws Exception {
        new HexAesCipher("0123456789abcdef", "fedcba9876543210").encrypt("");
    }
}
