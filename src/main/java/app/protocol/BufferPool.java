package app.protocol;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.lookup3.AesCtrCipher;

/**
 * Encryption of the TLV bodies of a session: AES-GCM in the long form (channel 1 or command 4),
 * AES-CBC otherwise, under the session key with a 16-byte IV that is sent beside the ciphertext
 * (tag 125), as PacketCipher does for whole frames.
 */
public class BufferPool {
    public static final SecureRandom random = new SecureRandom();

    /**
     * A fresh random 16-byte nonce.
     */
    public static byte[] newNonce() {
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        return nonce;
    }

    /**
     * The IV of the next message: 16 random bytes whose last four hold the counter after the given
     * one (big-endian). A counter of 0 is not seeded yet, so the random bytes stay and become the
     * first value; after 0xFFFFFFFF the counter wraps to 1.
     */
    public static ByteBuffer buildPayload(long counter) {
        ByteBuffer buf = ByteBuffer.wrap(newNonce());
        if (counter != 0) {
            long next = counter == 0xFFFFFFFFL ? 1 : counter + 1;
            buf.putInt(12, (int) next);
        }
        return buf;
    }

    /**
     * The IV of command 4, the same for every message: the fixed zero IV of the band's AES.
     */
    public static byte[] buildFixedPayload() {
        return AesCtrCipher.ZERO_IV.clone();
    }

    public static byte[] seal(boolean longForm, byte[] plain, byte[] key, byte[] iv) throws WrappedException {
        return run(Cipher.ENCRYPT_MODE, longForm, plain, key, iv);
    }

    public static byte[] open(boolean longForm, byte[] encrypted, byte[] key, byte[] iv) throws WrappedException {
        return run(Cipher.DECRYPT_MODE, longForm, encrypted, key, iv);
    }

    public static byte[] run(int mode, boolean longForm, byte[] data, byte[] key, byte[] iv) throws WrappedException {
        try {
            Cipher cipher;
            AlgorithmParameterSpec spec;
            if (longForm) {
                cipher = Cipher.getInstance("AES/GCM/NoPadding");
                spec = new GCMParameterSpec(128, iv);
            } else {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                spec = new IvParameterSpec(iv);
            }
            cipher.init(mode, new SecretKeySpec(key, "AES"), spec);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new WrappedException(e);
        }
    }
}
