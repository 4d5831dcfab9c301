/*
 * Encrypts strings into raw ciphertext bytes with a key and IV fixed per instance, and decrypts
 * hex ciphertext back into bytes with zero bytes trimmed. encrypt pads the text with NUL
 * characters through padToBlock before the Cipher runs. decrypt parses its input with fromHex
 * first and strips the padding afterwards. toHex turns bytes into the hex form decrypt reads. The
 * key, IV and Cipher are built once in the constructor, each call re-initializes the Cipher in its
 * own mode, and strings become bytes with the platform default charset.
 */
package app.text;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Block cipher helper that pads input with zero characters and reads hex-encoded ciphertext. */
public class HexAesCipher {

    /* render bytes as lowercase hex text. */
    public static String toHex(byte[] buf) {
        // Two characters per byte, high nibble first; for example, byte -81 (0xAF) becomes "af".
        char[] result = new char[buf.length * 2];
        int cursor = 0;

        for (byte b : buf) {
            // The & 0x0f removes the sign bits that promotion to int adds for negative bytes.
            result[cursor++] = hexDigits[(b >>> 4) & 0x0f];
            result[cursor++] = hexDigits[b & 0x0f];
        }
        return new String(result);
    }

    /**
     * Parses two hex characters per byte. Null, or a string shorter than two characters, gives
     * null. An odd trailing character is ignored, so "abc" gives the single byte 0xab. A non-hex
     * pair throws NumberFormatException.
     */
    public static byte[] fromHex(String st) {
        if (st == null)
            return null;
        if (st.length() < 2)
            return null;

        byte[] baret = new byte[st.length() / 2];
        for (int i = 0; i < baret.length; i++) {
            // parseInt yields 0 to 255 and the cast wraps values above 127, so "ff" becomes -1.
            baret[i] = (byte) Integer.parseInt(st.substring(i * 2, i * 2 + 2), 16);
        }
        return baret;
    }


    /**
     * Appends NUL characters until the encoded length is a multiple of 16; a 5-byte string gains
     * 11, and an empty or 16-byte string comes back as is.
     */
    public static String padToBlock(String value) {
        while (value.getBytes().length % 16 != 0)
            value += '\0';
        return value;
    }

    public static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public SecretKeySpec key;
    public IvParameterSpec iv;

    /**
     * Stays null if getInstance fails in the constructor; each later init then throws, and encrypt
     * or decrypt report that as a wrapped failure.
     */
    public Cipher cipher;


    /**
     * Delegates with two strings built at run time; the first becomes the IV and the second the
     * key.
     */
    public HexAesCipher() {
        this(new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 2067151053;
                byte[] bytes = {(byte) (-625457633 >>> 4), (byte) (-2085543918 >>> 15), (byte) (-1001340811 >>> 10),
                        (byte) (151685292 >>> 18), (byte) (824783220 >>> 23), (byte) (-2058252772 >>> 11),
                        (byte) (740620505 >>> 21), (byte) (1100379705 >>> 24), (byte) (1817732800 >>> 5),
                        (byte) (909560370 >>> 24), (byte) (-456624350 >>> 17), (byte) (88915374 >>> 13),
                        (byte) (-1891430883 >>> 11), (byte) (-433513420 >>> 21), (byte) (-1316223109 >>> 19),
                        (byte) (2067151053 >>> 12)};
                return new String(bytes);
            }
        }.toString(), new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -1325070607;
                byte[] bytes = {(byte) (-1880962606 >>> 9), (byte) (-1127799984 >>> 7), (byte) (817493276 >>> 24),
                        (byte) (-1668542707 >>> 14), (byte) (727211707 >>> 14), (byte) (813993460 >>> 9),
                        (byte) (-723670848 >>> 18), (byte) (-155098053 >>> 4), (byte) (1489046534 >>> 22),
                        (byte) (-597755677 >>> 2), (byte) (-1305998457 >>> 19), (byte) (1634253625 >>> 13),
                        (byte) (-1260431125 >>> 6), (byte) (-836331352 >>> 7), (byte) (354677521 >>> 4),
                        (byte) (-1325070607 >>> 23)};
                return new String(bytes);
            }
        }.toString());
    }

    /**
     * The IV and key bytes come straight from the strings with no length check, so a wrong size
     * shows up only when cipher.init throws inside encrypt or decrypt.
     */
    public HexAesCipher(String ivstr, String keystr) {
        iv = new IvParameterSpec(ivstr.getBytes());
        key = new SecretKeySpec(keystr.getBytes(), new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 1630116956;
                byte[] bytes = {(byte) (-473913307 >>> 5), (byte) (-681745325 >>> 4), (byte) (1630116956 >>> 15)};
                return new String(bytes);
            }
        }.toString());
        try {
            cipher = Cipher.getInstance(new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = 1140237945;
                    byte[] bytes = {(byte) (1963241271 >>> 18), (byte) (4552165 >>> 16), (byte) (1230213294 >>> 16),
                            (byte) (2039635877 >>> 9), (byte) (565830856 >>> 23), (byte) (-1836731999 >>> 17),
                            (byte) (-1731557678 >>> 9), (byte) (48306095 >>> 7), (byte) (480570451 >>> 12),
                            (byte) (-2018011943 >>> 15), (byte) (-736406379 >>> 22), (byte) (1487678343 >>> 13),
                            (byte) (13151332 >>> 17), (byte) (-778961443 >>> 18), (byte) (2122163733 >>> 10),
                            (byte) (-1280119358 >>> 5), (byte) (1140237945 >>> 4)};
                    return new String(bytes);
                }
            }.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Rejects null or empty input at once. Any later failure, including bad hex or a null Cipher,
     * is rethrown as a plain Exception whose message starts with "Failed ".
     */
    public byte[] decrypt(String passwordToDecrypt) throws Exception {
        if (passwordToDecrypt == null || passwordToDecrypt.length() == 0) {
            throw new Exception("Empty string");
        }
        try {
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] decrypted = cipher.doFinal(fromHex(passwordToDecrypt));
            if (decrypted.length>0) {
                // Every zero byte in the result is counted and that many bytes are cut from the end.
                int i=decrypted.length-1;
                int nc=0;
                while (i>=0) {
                    if (decrypted[i]==0) nc++;
                    --i;
                }
                // Example: 16 decrypted bytes holding 5 text bytes and 11 NULs give nc 11, so the
                // first 5 bytes are returned.
                if (nc>0) {
                    byte [] resized = new byte[decrypted.length - nc];
                    System.arraycopy(decrypted,0,resized,0,decrypted.length - nc);
                    return resized;
                }
            }
            return decrypted;
        } catch (Exception e) {
            throw new Exception("Failed " + e.getMessage());
        }

    }

    public byte[] encrypt (String password) throws Exception{
        if (password == null || password.length() == 0) {
            throw new Exception("Empty string");
        }
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] s = padToBlock(password).getBytes();
            // Returns raw bytes, not hex; toHex gives the form that decrypt reads.
            return cipher.doFinal(s);
        } catch (Exception e) {
            throw new Exception("Failed " + e.getMessage());
        }

    }

    // A cipher whose key and initial vector are both the given signature, as the watch face
    // catalogue's URLs are encrypted with the signature its request carried.
    public static HexAesCipher withKey(String key) {
        return new HexAesCipher(key, key);
    }

    // Decrypts hex text into a string (platform charset), as the stored credentials are read.
    public String decryptToString(String hex) throws Exception {
        return new String(decrypt(hex));
    }
}
