/*
 * Symmetric encryption and hashing of strings: encrypt and decrypt pass a key from AppConfig and
 * the instance's defaultIv to crypt. crypt copies the key and IV into fixed 32-byte and 16-byte
 * buffers, sets up the instance's single Cipher for the requested mode, and converts the result
 * through Base64. The static digestHex returns a lowercase hex digest, cut to a requested length.
 * The charset, the algorithm names and the IV are built at initialization from shifted integer
 * constants. Every crypt call overwrites the Cipher and both buffers, so all calls on one instance
 * share that state.
 */
package app.config2;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {
    /**
     * Picks the branch of crypt that runs. A null mode throws NullPointerException at cm.equals,
     * and the catch rethrows it.
     */
    public enum CryptMode {
        ENCRYPT, DECRYPT
    }

    /**
     * The constructor declares the checked exceptions of Cipher.getInstance because the cipher
     * field initializer runs as part of construction.
     */
    public CryptoHelper() throws NoSuchAlgorithmException, NoSuchPaddingException {
    }

    /**
     * Used by every getBytes call in digestHex and crypt. Each byte is the low 8 bits of a shifted
     * int constant, computed once when the class initializes.
     */
    public static final String charset = new Object() {
        int t;
        public String toString() {
            byte[] buf = new byte[5];
            t = 1671342842 >> 9;buf[0] = (byte) t;t = 1873450925 >> 13;buf[1] = (byte) t;t = 1092110061 >> 18;buf[2] = (byte) t;t = 385441164 >> 23;buf[3] = (byte) t;t = 272163411 >> 10;buf[4] = (byte) t; return new String(buf);}}.toString();
    /**
     * Passed to MessageDigest.getInstance. An unknown name makes getInstance throw, and digestHex
     * rethrows that exception unchanged.
     */
    public static final String digestAlgorithm = new Object() {
        int p;
        public String toString() {
            byte[] buf = new byte[7];
            p = 165876957 >> 6;buf[0] = (byte) p;p = 1546621463 >> 6;buf[1] = (byte) p;p = -1600583828 >> 23;buf[2] = (byte) p;p = -1026392746 >> 20;buf[3] = (byte) p;p = 1285721198 >> 22;buf[4] = (byte) p;p = -1983589299 >> 10;buf[5] = (byte) p;p = -1965873471 >> 5;buf[6] = (byte) p; return new String(buf);}}.toString();
    /**
     * An instance field, rebuilt on each construction. encrypt and decrypt pass it to crypt as the
     * IV.
     */
    public final String defaultIv = new Object() {
        int t;
        public String toString() {
            byte[] buf = new byte[16];
            t = 557525789 >> 3;buf[0] = (byte) t;t = -1102294826 >> 14;buf[1] = (byte) t;t = 1714631992 >> 16;buf[2] = (byte) t;t = -1577330345 >> 6;buf[3] = (byte) t;t = 425841174 >> 22;buf[4] = (byte) t;t = 1816140772 >> 21;buf[5] = (byte) t;t = -656563449 >> 4;buf[6] = (byte) t;t = -1534245117 >> 5;buf[7] = (byte) t;t = 1314369856 >> 22;buf[8] = (byte) t;t = -1294478148 >> 23;buf[9] = (byte) t;t = -1832455289 >> 17;buf[10] = (byte) t;t = 420553519 >> 4;buf[11] = (byte) t;t = 632396915 >> 1;buf[12] = (byte) t;t = -1363909819 >> 9;buf[13] = (byte) t;t = -2080061781 >> 9;buf[14] = (byte) t;t = -642998092 >> 13;buf[15] = (byte) t; return new String(buf);}}.toString();

    /**
     * The one Cipher this instance keeps. crypt reinitializes it on every call, so the mode, key
     * and IV of the latest call are the ones in force.
     */
    public Cipher cipher = Cipher.getInstance(new Object() {
        int u;

        public String toString() {
            byte[] buf = new byte[20];
            u = -1517248287 >> 7;
            buf[0] = (byte) u;
            u = 1536449332 >> 12;
            buf[1] = (byte) u;
            u = 424580327 >> 6;
            buf[2] = (byte) u;
            u = 678059652 >> 9;
            buf[3] = (byte) u;
            u = -1593024771 >> 18;
            buf[4] = (byte) u;
            u = 695022628 >> 4;
            buf[5] = (byte) u;
            u = 1062155399 >> 1;
            buf[6] = (byte) u;
            u = 2146590458 >> 9;
            buf[7] = (byte) u;
            u = 1982340048 >> 15;
            buf[8] = (byte) u;
            u = 61126174 >> 12;
            buf[9] = (byte) u;
            u = -1589402314 >> 16;
            buf[10] = (byte) u;
            u = -1959221259 >> 9;
            buf[11] = (byte) u;
            u = 711717541 >> 17;
            buf[12] = (byte) u;
            u = -1383290754 >> 7;
            buf[13] = (byte) u;
            u = 1637383431 >> 24;
            buf[14] = (byte) u;
            u = -650999061 >> 22;
            buf[15] = (byte) u;
            u = 1447476475 >> 20;
            buf[16] = (byte) u;
            u = -764814733 >> 16;
            buf[17] = (byte) u;
            u = -1219220796 >> 23;
            buf[18] = (byte) u;
            u = -1588132234 >> 4;
            buf[19] = (byte) u;
            return new String(buf);
        }
    }.toString());

    /**
     * Writes each digest byte as two lowercase hex digits; %02x adds 256 to a negative byte, so -1
     * prints ff and 10 prints 0a. The result is cut to i1 characters when i1 is at most its
     * length: a 32-character hex with i1 = 8 gives the first 8, and with i1 = 40 gives all 32. A
     * negative i1 makes substring throw.
     */
    static public String digestHex(String iput, int i1) {
        try {
            MessageDigest md = MessageDigest.getInstance(digestAlgorithm);
            md.update(iput.getBytes(charset));
            byte[] byteData = md.digest();

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++)
                sb.append(String.format("%02x", byteData[i]));
            if (i1 > sb.toString().length())
                return sb.toString();
            else
                return sb.toString().substring(0, i1);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String decrypt(String i1) {
        return crypt(i1, AppConfig.decryptionKey(), CryptMode.DECRYPT, defaultIv);
    }

    /**
     * The Base64 result uses Android's DEFAULT flags, so it contains line breaks, including one at
     * the end.
     */
    public String encrypt(String i1) {
        return crypt(i1, AppConfig.encryptionKey(), CryptMode.ENCRYPT, defaultIv);
    }

    /**
     * The key buffer given to SecretKeySpec. crypt copies at most 32 key bytes into it and leaves
     * later positions as they were, so they stay zero until a longer key fills them.
     */
    public byte[] keyBytes = new byte[32];
    public byte[] ivBytes = new byte[16];

    /**
     * ENCRYPT encodes the input in charset and returns Base64. DECRYPT decodes the Base64 input
     * and returns the plaintext as a String.
     */
    public final String crypt(String iput, String key, CryptMode cm, String actualIv) {
        try {
            // Lengths count encoded bytes, not characters, so a multi-byte character counts more
            // than once toward the 32-byte limit.
            int len = key.getBytes(charset).length;
            int ivLen = actualIv.getBytes(charset).length;

            // wenn der key zu lang ist wird er abgeschnitten
            if (key.getBytes(charset).length > keyBytes.length)
                len = keyBytes.length;

            // Same cut for the IV: a 20-byte IV keeps only its first 16 bytes.
            if (actualIv.getBytes(charset).length > ivBytes.length)
                ivLen = ivBytes.length;

            // Copies only len bytes: with a 10-byte key, positions 10 to 31 keep their previous
            // contents.
            System.arraycopy(key.getBytes(charset), 0, keyBytes, 0, len);
            System.arraycopy(actualIv.getBytes(charset), 0, ivBytes, 0, ivLen);
            // The spec always covers all 32 bytes of keyBytes, whatever len was.
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, new Object() {
                int x;

                public String toString() {
                    byte[] buf = new byte[3];
                    x = -1388228360 >> 16;
                    buf[0] = (byte) x;
                    x = -1562127043 >> 23;
                    buf[1] = (byte) x;
                    x = 1595205186 >> 14;
                    buf[2] = (byte) x;
                    return new String(buf);
                }
            }.toString());
            // Always the full 16 bytes of ivBytes, whatever ivLen was.
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            byte[] output = null;
            String outputStr = "";

            // init has to run before doFinal on every call, because the shared cipher may still be
            // set to the other mode.
            if (cm.equals(CryptMode.ENCRYPT)) {
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
                outputStr = Base64.encodeToString(cipher.doFinal(iput.getBytes(charset)), Base64.DEFAULT);
            }
            if (cm.equals(CryptMode.DECRYPT)) {
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
                // Base64 DEFAULT decoding accepts the line breaks that encrypt writes.
                byte[] encodedBytes = Base64.decode(iput.getBytes(), Base64.DEFAULT);
                output = cipher.doFinal(encodedBytes);
                outputStr = new String(output);
            }

            // The empty default can only come back if neither branch ran, and with two enum values
            // that happens only for a null mode, which throws first.
            return outputStr;
        } catch (Throwable thrown) {
            // Failures such as BadPaddingException from doFinal leave as the original exception,
            // not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown with its own type. The
        // RuntimeException return type lets callers write throw sneakyThrow(...), which ends their
        // code path.
        throw (T) thrown;
    }
}
