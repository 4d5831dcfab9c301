/*
 * Encrypts and decrypts byte arrays with AES in counter mode without padding through the standard
 * JCA Cipher API. Each call builds its own key spec, IV spec and Cipher instance, so no state is
 * kept between calls. ZERO_IV supplies a 16-byte counter block for callers that do not pass their
 * own.
 */
package app.lookup3;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCtrCipher {
    /**
     * Sixteen bytes, the AES block size, which is the length IvParameterSpec must have for CTR
     * mode.
     */
    public static final byte[] ZERO_IV = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * CTR turns AES into a stream cipher, so the output has the same length as data. The key must
     * be 16, 24 or 32 bytes or init throws InvalidKeyException, and an IV that is not 16 bytes
     * throws InvalidAlgorithmParameterException.
     */
    public static byte[] encryptAesCtr(byte[] key, byte[] iv, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        Cipher instance = Cipher.getInstance("AES/CTR/NoPadding");
        instance.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        return instance.doFinal(data);
    }

    /**
     * In CTR mode decryption XORs the same keystream as encryption, so a key and IV that differ
     * from the ones used to encrypt give wrong bytes rather than an exception.
     */
    public static byte[] decryptAesCtr(byte[] key, byte[] iv, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        Cipher instance = Cipher.getInstance("AES/CTR/NoPadding");
        instance.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
        return instance.doFinal(data);
    }
}
