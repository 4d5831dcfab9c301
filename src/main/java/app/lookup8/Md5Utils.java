/*
 * Computes MD5 digests as lowercase hexadecimal text, either by streaming an input through a
 * digesting wrapper or by hashing a string's bytes in one update. The two methods are independent
 * and print failures instead of throwing.
 */
package app.lookup8;

import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * Reads the stream to its end only to feed the digest, discarding the bytes, then closes it;
     * returns null on any failure.
     */
    public static String digestStream(final InputStream srcStream) {
        String digestText = null;
        try {
            byte[] buf = new byte[8192];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new DigestInputStream(srcStream, digest);
            try {
                while (in.read(buf) != -1) ;
            } finally {
                in.close();
            }
            byte[] digestBytes = digest.digest();
            srcStream.close();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digestBytes.length; i++) {
                // Adding 0x100 before formatting forces three hex digits, and dropping the first
                // leaves a zero-padded pair: byte 0x0a gives 10a, then 0a.
                sb.append(Integer.toString((digestBytes[i] & 0xff) + 0x100, 16).substring(1));
            }
            digestText = sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return digestText;
    }

    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so for non-ASCII text the digest
            // depends on that encoding.
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();
            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, giving an empty string rather than null.
        return "";
    }
}
