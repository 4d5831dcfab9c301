/*
 * Encrypts and decrypts byte arrays with AES in CTR mode under one process-wide session key,
 * framing each message as a 16-byte IV followed by the ciphertext. encrypt and decrypt both get
 * the key from getSessionKey, which creates it on first use and keeps it as hex in the static
 * cachedKey. Data can therefore be decrypted only by a process that holds the same cached key.
 */
package app.protocol;

import android.text.TextUtils;

import java.security.NoSuchAlgorithmException;

public class AesCipher extends CipherBase {
    /**
     * Hex form of the session key, shared by every instance; null or empty means no key has been
     * made yet.
     */
    public static String cachedKey = null;
    public static final byte[] presetKey = HexUtils.hexToBytes(FormatUtils.emptyFormat(1, 0x409));
    public static final byte[] presetIv = HexUtils.hexToBytes(FormatUtils.emptyFormat(1, 2033));

    public byte[] decrypt(byte[] data) {
        byte[] payload;
        if (data == null) {
            return new byte[0];
        }

        int length = data.length;
        // Input shorter than the IV yields an empty array, and exactly 16 bytes decrypt to an
        // empty payload.
        if (length >= 16) {
            // The first 16 bytes carry the IV, the rest is the ciphertext.
            byte[] iv = new byte[16];
            System.arraycopy(data, 0, iv, 0, 16);
            payload = new byte[data.length - 16];
            System.arraycopy(data, 16, payload, 0, payload.length);
            return CipherUtils.decryptCbc("AES/CTR/NoPadding", payload, getSessionKey(), iv);
        }

        return new byte[0];
    }

    public byte[] encrypt(byte[] data) {
        byte[] sessionKey = this.getSessionKey();
        byte[] iv = new byte[0];
        try {
            // If generation throws, iv stays empty and the output is the ciphertext with no IV
            // prefix.
            iv = CipherUtils.generateAesKey(16);
        } catch (NoSuchAlgorithmException e) {
        }

        byte[] encrypted = CipherUtils.encryptCbc("AES/CTR/NoPadding", data, sessionKey, iv);
        byte[] result = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return result;
    }

    public final byte[] getSessionKey() {
        byte[] key;
        String cached = cachedKey;
        if (!TextUtils.isEmpty(cached)) {
            key = HexUtils.hexToBytes(cached);
            return key;
        }

        key = null;
        try {
            key = CipherUtils.generateAesKey(16);
        } catch (NoSuchAlgorithmException e) {
        }

        String hex = HexUtils.bytesToHexAll(key);
        if (hex != null) {
            cachedKey = hex;
        }

        return key;
    }
}
