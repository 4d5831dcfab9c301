/*
 * Encrypts and decrypts text with a symmetric cipher, taking plaintext or Base64 ciphertext and
 * returning the other. The four public entry points all lead into process. It copies the key and
 * IV strings into the instance's fixed 32-byte and 16-byte buffers, builds key and IV specs from
 * them, and runs the Cipher created in the constructor. The transformation, key algorithm and
 * charset names are built at run time from shifted integer constants. The buffers and the Cipher
 * belong to the instance, so every call on one object shares that state.
 */
package app.text;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Symmetric cipher helper that takes and returns Base64 text. */
public class AesCipher {

    /**
     * Charset name that process uses for key, IV and plaintext conversion to bytes; it is built
     * once, when the class loads, by an anonymous object's toString.
     */
    public static final String charsetName = new Object() {
        public int seed;

        @Override
        public String toString() {
            seed = 272163411;
            byte[] bytes = {(byte) (1671342842 >>> 9), (byte) (1873450925 >>> 13), (byte) (1092110061 >>> 18),
                    (byte) (385441164 >>> 23), (byte) (272163411 >>> 10)};
            return new String(bytes);
        }
    }.toString();
    public static final String secondaryText = new Object() {
        public int seed;

        @Override
        public String toString() {
            seed = -1965873471;
            byte[] bytes = {(byte) (165876957 >>> 6), (byte) (1546621463 >>> 6), (byte) (-1600583828 >>> 23),
                    (byte) (-1026392746 >>> 20), (byte) (1285721198 >>> 22), (byte) (-1983589299 >>> 10),
                    (byte) (-1965873471 >>> 5)};
            return new String(bytes);
        }
    }.toString();
    public final String defaultIv = new Object() {
        public int seed;

        @Override
        public String toString() {
            seed = -642998092;
            byte[] bytes = {(byte) (557525789 >>> 3), (byte) (-1102294826 >>> 14), (byte) (1714631992 >>> 16),
                    (byte) (-1577330345 >>> 6), (byte) (425841174 >>> 22), (byte) (1816140772 >>> 21),
                    (byte) (-656563449 >>> 4), (byte) (-1534245117 >>> 5), (byte) (1314369856 >>> 22),
                    (byte) (-1294478148 >>> 23), (byte) (-1832455289 >>> 17), (byte) (420553519 >>> 4),
                    (byte) (632396915 >>> 1), (byte) (-1363909819 >>> 9), (byte) (-2080061781 >>> 9),
                    (byte) (-642998092 >>> 13)};
            return new String(bytes);
        }
    }.toString();
    /**
     * Created once in the constructor and re-initialized by process on every call, so one instance
     * uses one Cipher for both modes.
     */
    public Cipher cipher;
    /**
     * Fixed at 32 bytes by the initializer below. process overwrites only the leading bytes a key
     * supplies, so the rest stay zero on a fresh object or keep what an earlier, longer key left
     * there.
     */
    public byte[] keyBytes;
    public byte[] ivBytes;

    public enum CipherMode {
        ENCRYPT,
        DECRYPT
    }

    {
        keyBytes = new byte[32];
        ivBytes = new byte[16];
    }

    /**
     * Fails with the declared checked exceptions if the platform lacks the requested
     * transformation, so no instance exists without a Cipher.
     */
    public AesCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        cipher = Cipher.getInstance(new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -1588132234;
                byte[] bytes = {(byte) (-1517248287 >>> 7), (byte) (1536449332 >>> 12), (byte) (424580327 >>> 6),
                        (byte) (678059652 >>> 9), (byte) (-1593024771 >>> 18), (byte) (695022628 >>> 4),
                        (byte) (1062155399 >>> 1), (byte) (2146590458 >>> 9), (byte) (1982340048 >>> 15),
                        (byte) (61126174 >>> 12), (byte) (-1589402314 >>> 16), (byte) (-1959221259 >>> 9),
                        (byte) (711717541 >>> 17), (byte) (-1383290754 >>> 7), (byte) (1637383431 >>> 24),
                        (byte) (-650999061 >>> 22), (byte) (1447476475 >>> 20), (byte) (-764814733 >>> 16),
                        (byte) (-1219220796 >>> 23), (byte) (-1588132234 >>> 4)};
                return new String(bytes);
            }
        }.toString());
    }

    /** Decrypts Base64 input with the default key and IV. */
    public String decryptDefault(String input) {
        return process(input, StringConstants.defaultKey, CipherMode.DECRYPT, defaultIv);
    }

    /** Decrypts Base64 input with the given key and IV. */
    public String decrypt(String input, String key, String iv) {
        return process(input, key, CipherMode.DECRYPT, iv);
    }

    /** Encrypts the input with the default key and IV and returns Base64 text. */
    public String encryptDefault(String input) {
        return process(input, StringConstants.defaultKey, CipherMode.ENCRYPT, defaultIv);
    }

    /** Encrypts the input with the given key and IV and returns Base64 text. */
    public String encrypt(String input, String key, String iv) {
        return process(input, key, CipherMode.ENCRYPT, iv);
    }

    /**
     * For ENCRYPT the plaintext is encoded with charsetName and the ciphertext is returned as
     * Base64 text. For DECRYPT the Base64 input is read, and the plaintext rebuilt, with the
     * platform default charset. Exactly one branch runs for each mode.
     */
    public final String process(String value, String key, CipherMode cipherMode, String iv) {
        try {
            // Key and IV are copied into fixed-size buffers, truncated if longer.
            int keyLength = key.getBytes(charsetName).length;
            // Example: a 40-byte key gives keyLength 32, so bytes 32 to 39 are dropped; a 20-byte
            // key copies 20 bytes and leaves bytes 20 to 31 untouched.
            if (key.getBytes(charsetName).length > keyBytes.length) keyLength = keyBytes.length;

            int ivLength = iv.getBytes(charsetName).length;
            if (iv.getBytes(charsetName).length > ivBytes.length) ivLength = ivBytes.length;

            System.arraycopy(key.getBytes(charsetName), 0, keyBytes, 0, keyLength);
            System.arraycopy(iv.getBytes(charsetName), 0, ivBytes, 0, ivLength);

            // The spec wraps the whole 32-byte buffer, not just the key bytes copied in this call.
            SecretKeySpec key16 = new SecretKeySpec(keyBytes, new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = 1595205186;
                    byte[] bytes = {(byte) (-1388228360 >>> 16), (byte) (-1562127043 >>> 23), (byte) (1595205186 >>> 14)};
                    return new String(bytes);
                }
            }.toString());
            IvParameterSpec iv16 = new IvParameterSpec(ivBytes);

            String result = "";

            if (cipherMode.equals(CipherMode.ENCRYPT)) {
                cipher.init(Cipher.ENCRYPT_MODE, key16, iv16);
                byte[] encryptedValue = value.getBytes(charsetName);
                byte[] encryptedByte = cipher.doFinal(encryptedValue);

                // Base64.DEFAULT splits the output into lines and ends it with a line break.
                result = Base64.encodeToString(encryptedByte, Base64.DEFAULT);
            }

            if (cipherMode.equals(CipherMode.DECRYPT)) {
                cipher.init(Cipher.DECRYPT_MODE, key16, iv16);
                byte[] encryptedValue = Base64.decode(value.getBytes(), Base64.DEFAULT);
                byte[] decryptedByte = cipher.doFinal(encryptedValue);

                return new String(decryptedByte);
            }
            return result;
        } catch (Throwable t) {
            // Any failure, checked or not, is rethrown unchanged through sneakyThrow, so callers
            // see the original exception type even though process declares none.
            throw sneakyThrow(t);
        }
    }

    /**
     * The cast to the inferred unchecked type lets a checked exception be rethrown undeclared; the
     * return type allows callers to write throw sneakyThrow(t), and the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
