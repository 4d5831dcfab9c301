/*
 * Derives keys with HMAC in two steps. extract turns input key material and a salt into a
 * pseudorandom key and stores it in key. deriveKey or deriveBytes then expand that key with an
 * info value into the requested number of bytes. The stored key is shared state: extract or setKey
 * must run first, or the expand methods throw IllegalStateException. provider is always null here,
 * so each Mac comes from the default provider by algorithm name.
 */
package app.command;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public final class HkdfHmac {

    public static final byte[] EMPTY = new byte[0];

    public final String algorithm;

    public final Provider provider;

    public SecretKey key = null;

    /**
     * Only names starting with "Hmac" are accepted, e.g. "HmacSHA256". setKey later demands the
     * same name on any key it is given.
     */
    public HkdfHmac(String algorithm) {
        if (!algorithm.startsWith("Hmac")) {
            throw new IllegalArgumentException("71e313fe-0a1f-4101-bc49-fca9ed262c86");
        }
        this.algorithm = algorithm;
        this.provider = null;
    }

    /**
     * getInstance runs only so that a missing algorithm fails here with NoSuchAlgorithmException.
     * The Mac it returns is discarded.
     */
    public static HkdfHmac create(String algorithm) throws NoSuchAlgorithmException {
        Mac.getInstance(algorithm);
        return new HkdfHmac(algorithm);
    }

    public final void checkKeySet() {
        if (key == null) {
            throw new IllegalStateException("d929166a-2874-40d1-932a-ca1b1bc0236a");
        }
    }

    public final Mac createMac() {
        Mac mac = null;
        try {
            if (provider != null) {
                mac = Mac.getInstance(algorithm, provider);
            } else {
                mac = Mac.getInstance(algorithm);
            }
            mac.init(key);
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        return mac;
    }

    /**
     * Callers pick where the output goes. output must hold outputLength bytes from outputOffset
     * onward, or ShortBufferException is thrown before any hashing.
     */
    public void deriveKey(byte[] info,
                          int outputLength,
                          byte[] output,
                          int outputOffset) throws ShortBufferException {
        checkKeySet();
        if (outputLength < 0) {
            throw new IllegalArgumentException("dbced530-581f-442e-8693-4cac1a078ee0");
        }
        if (output.length < outputOffset + outputLength)
            throw new ShortBufferException();
        Mac mac = createMac();
        int digestSize = mac.getMacLength();
        // The block counter is a single byte starting at 1, which allows at most 255 blocks. With
        // a 32-byte digest such as HmacSHA256 the limit is 8160 bytes.
        if (outputLength > 255 * digestSize){
            throw new IllegalArgumentException("3edee9bb-e558-4140-b083-baee61d35be1");
        }
        // The first block chains from an empty previous block, so it hashes only info and the
        // counter 1.
        byte[] ti = new byte[0];
        int ctr = 1;
        int pos = 0;
        try {
            // Each block: HMAC(previous block || info || counter)
            while (pos < outputLength) {
                mac.update(ti);
                mac.update(info);
                mac.update((byte) ctr);
                ti = mac.doFinal();
                // Blocks are copied until outputLength is reached. For 40 bytes from a 32-byte
                // digest, block 1 is copied whole and block 2 supplies 8 bytes, leaving ctr at 3.
                for (int j = 0; j < ti.length && pos < outputLength; j++) {
                    output[outputOffset + pos] = ti[j];
                    pos++;
                }
                ctr++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        // Only the last block is zeroed. The derived bytes stay in output for the caller.
        Arrays.fill(ti, (byte) 0);
    }

    /**
     * Allocates exactly len bytes, so the buffer-size check in deriveKey always passes. A negative
     * len fails at allocation with NegativeArraySizeException.
     */
    public byte[] deriveBytes(byte[] info, int len) {
        byte[] result = new byte[len];
        try {
            deriveKey(info, len, result, 0);
        } catch (ShortBufferException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * ikm is HMAC'd under the salt as key, and the digest becomes the stored key. A null or empty
     * salt is replaced by zero bytes as long as the digest.
     */
    public void extract(byte[] ikm, byte[] salt) {
        byte[] pseudoRandomKey = EMPTY;
        Mac mac;
        if (salt == null) {
            salt = EMPTY;
        } else {
            salt = salt.clone();
        }
        try {
            if (provider != null) {
                mac = Mac.getInstance(algorithm, provider);
            } else {
                mac = Mac.getInstance(algorithm);
            }
            if (salt.length == 0) {
                salt = new byte[mac.getMacLength()];
                Arrays.fill(salt, (byte) 0);
            }
            mac.init(new SecretKeySpec(salt, algorithm));
            pseudoRandomKey = mac.doFinal(ikm);
            SecretKeySpec key = new SecretKeySpec(pseudoRandomKey, algorithm);
            // SecretKeySpec keeps its own copy of the bytes, so zeroing pseudoRandomKey here does
            // not blank the stored key.
            Arrays.fill(pseudoRandomKey, (byte) 0);
            setKey(key);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("1e4bce4e-4db2-4c1e-a107-24f6a6e28870", e);
        } finally {
            Arrays.fill(pseudoRandomKey, (byte) 0);
        }
    }

    /**
     * The key's algorithm name must match exactly. An instance for "HmacSHA512" rejects a key
     * tagged "HmacSHA256" with InvalidKeyException.
     */
    public void setKey(SecretKey key) throws InvalidKeyException {
        if (!key.getAlgorithm().equals(algorithm)) {
            throw new InvalidKeyException("ac7ce19b-86f1-4844-9519-e8add3a59649");
        }
        this.key = key;
    }
}
