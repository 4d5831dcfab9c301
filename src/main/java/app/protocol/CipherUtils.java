/*
 * Wraps javax.crypto AES encryption and decryption in CBC and GCM modes, plus random AES key
 * generation. The caller supplies the full transformation string, key and IV; each cipher method
 * builds the key and parameter specs, runs one doFinal and returns its output. On null input, or
 * on any of the checked exceptions caught here, the four cipher methods return a new zero-filled
 * 16-byte array rather than throwing a checked exception.
 */
package app.protocol;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
    /**
     * Uses a 128-bit tag, so on success the result is the ciphertext followed by the 16-byte
     * authentication tag, 16 bytes longer than data. An empty key is not rejected here and makes
     * SecretKeySpec throw IllegalArgumentException, which is not caught.
     */
    public static byte[] encryptGcm(String transformation, byte[] data, byte[] key, byte[] iv) {
        byte[] result = new byte[16];
        if (data == null || key == null || iv == null) {
            return result;
        }
        SecretKey secret = new SecretKeySpec(key, "AES");
        GCMParameterSpec gcmSpec = new GCMParameterSpec(128, iv);

        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secret, gcmSpec);
            return cipher.doFinal(data);
        } catch (InvalidKeyException e1) {
            return result;
        } catch (IllegalBlockSizeException e5) {
            return result;
        } catch (NoSuchAlgorithmException e6) {
            return result;
        } catch (NoSuchPaddingException e7) {
            return result;
        } catch (InvalidAlgorithmParameterException e8) {
            return result;
        } catch (BadPaddingException e9) {
            return result;
        }
    }


    /**
     * keySize is in bytes and is multiplied by 8 for KeyGenerator, so 16 gives a 128-bit key
     * returned as 16 raw bytes; AES accepts 16, 24 or 32, and other sizes make init throw an
     * unchecked InvalidParameterException.
     */
    public static byte[] generateAesKey(int keySize) throws NoSuchAlgorithmException {
        SecureRandom secureRandom = new SecureRandom();
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(keySize * 8, secureRandom);
        SecretKey secretKey = keyGenerator.generateKey();
        return secretKey.getEncoded();
    }

    /**
     * With a CBC transformation the IV must be 16 bytes, or init throws
     * InvalidAlgorithmParameterException and the zero array is returned; under a NoPadding
     * transformation, data whose length is not a multiple of 16 fails with
     * IllegalBlockSizeException in the same way.
     */
    public static byte[] encryptCbc(String transformation, byte[] data, byte[] key, byte[] iv) {
        byte[] result = new byte[16];
        // Empty keys are turned away before SecretKeySpec, which would otherwise throw an uncaught
        // IllegalArgumentException.
        if (data == null || key == null || key.length == 0 || iv == null) {
            return result;
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, secretKeySpec, ivParameterSpec);
            return cipher.doFinal(data);
        } catch (BadPaddingException e1) {
            result = new byte[16];
        } catch (InvalidAlgorithmParameterException e2) {
            result = new byte[16];
        } catch (NoSuchPaddingException e3) {
            result = new byte[16];
        } catch (NoSuchAlgorithmException e4) {
            result = new byte[16];
        } catch (InvalidKeyException e5) {
            result = new byte[16];
        } catch (IllegalBlockSizeException e6) {
            result = new byte[16];
        }
        return result;
    }

    /**
     * Inverse of encryptCbc with the same transformation, key and IV; under a padded
     * transformation a wrong key or corrupted data usually surfaces as BadPaddingException, which
     * yields the zero array.
     */
    public static byte[] decryptCbc(String transformation, byte[] data, byte[] key, byte[] iv) {
        byte[] result = new byte[16];
        if (data == null || key == null || key.length == 0 || iv == null) {
            return result;
        }
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (InvalidKeyException e1) {
            result = new byte[16];
        } catch (NoSuchPaddingException e2) {
            result = new byte[16];
        } catch (NoSuchAlgorithmException e3) {
            result = new byte[16];
        } catch (InvalidAlgorithmParameterException e4) {
            result = new byte[16];
        } catch (BadPaddingException e5) {
            result = new byte[16];
        } catch (IllegalBlockSizeException e6) {
            result = new byte[16];
        }
        return result;
    }

    /**
     * Expects data to end with the 16-byte tag that encryptGcm appends; a tag mismatch throws
     * AEADBadTagException, a subclass of BadPaddingException, so altered or wrongly keyed input
     * yields the zero array.
     */
    public static byte[] decryptGcm(String transformation, byte[] data, byte[] key, byte[] iv) {
        byte[] result = new byte[16];
        if (data == null || key == null || iv == null) {
            return result;
        }
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(2, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e1) {
            result = new byte[16];
        } catch (InvalidAlgorithmParameterException e2) {
            result = new byte[16];
        } catch (NoSuchPaddingException e3) {
            result = new byte[16];
        } catch (BadPaddingException e4) {
            result = new byte[16];
        } catch (InvalidKeyException e5) {
            result = new byte[16];
        } catch (IllegalBlockSizeException e6) {
            result = new byte[16];
        }
        return result;
    }


}
