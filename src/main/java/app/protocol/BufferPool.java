package app.protocol;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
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

    // The two messages the handshake digests: the phone's challenge and the band's response.
    public static final byte[] MESSAGE_CHALLENGE = {1, 0};
    public static final byte[] MESSAGE_RESPONSE = {1, 16};

    // The link's parameters the handshake keys depend on: the band's protocol version, its key
    // algorithm, its key flag and its authentication mode (2 derives from the stored secret key).
    public final int version;
    public final byte algorithm;
    public final byte keyFlag;
    public final byte authMode;

    public BufferPool(int version, byte algorithm, byte keyFlag, byte authMode) {
        this.version = version;
        this.algorithm = algorithm;
        this.keyFlag = keyFlag;
        this.authMode = authMode;
    }

    /**
     * The key block of the phone's challenge over keyMaterial (the band's and the phone's nonces):
     * 64 bytes, of which the first 32 are sent and the next 16 become the session key.
     */
    public byte[] computeRequestKeys(byte[] secretKey, byte[] keyMaterial) throws NoSuchAlgorithmException, InvalidKeyException, InvalidKeySpecException, UnsupportedEncodingException {
        return digest(MESSAGE_CHALLENGE, secretKey, keyMaterial);
    }

    /**
     * The key block the band's response must start with (its first 32 bytes).
     */
    public byte[] computeResponseKeys(byte[] secretKey, byte[] keyMaterial) throws NoSuchAlgorithmException, InvalidKeyException, InvalidKeySpecException, UnsupportedEncodingException {
        return digest(MESSAGE_RESPONSE, secretKey, keyMaterial);
    }

    /**
     * HMAC-SHA256 twice over the nonce: first keyed with the secret followed by the message, then
     * keyed with that result; the second block is the HMAC of the first. In authentication mode 2
     * with a secret key, the secret is the key's PBKDF2 (its hex text, the nonce's hex text as
     * salt).
     * Otherwise it is the band's digest secret of its protocol version, which the first commit
     * does not hold, so the message alone is digested and no band accepts the challenge.
     */
    public final byte[] digest(byte[] message, byte[] secretKey, byte[] nonce) throws NoSuchAlgorithmException, InvalidKeyException, InvalidKeySpecException, UnsupportedEncodingException {
        byte[] secret;
        if (authMode == 2 && secretKey != null) {
            PBEKeySpec spec = new PBEKeySpec(HexCodec.bytesToHex(secretKey).toCharArray(), HexCodec.bytesToHex(nonce).getBytes("UTF-8"), 1000, 256);
            secret = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } else {
            secret = new byte[0];
        }
        byte[] keyed = ByteBuffer.allocate(secret.length + message.length).put(secret).put(message).array();
        byte[] first = hmacSha256(hmacSha256(keyed, nonce), nonce);
        byte[] second = hmacSha256(first, first);
        return ByteBuffer.allocate(first.length + second.length).put(first).put(second).array();
    }

    public static byte[] hmacSha256(byte[] key, byte[] data) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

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

    /**
     * The key that wraps the session secret in the key exchange (KeyExchangeTask), from the stored
     * upper-case device name: the first 16 bytes of the SHA-256 of the band's digest secret
     * followed by the name. As in digest, the digest secret is not in the first commit, so the
     * name alone is hashed.
     */
    public byte[] encodeSecret(String name) throws NoSuchAlgorithmException {
        java.security.MessageDigest sha = java.security.MessageDigest.getInstance("SHA-256");
        sha.update((name == null ? "" : name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        byte[] key = new byte[16];
        System.arraycopy(sha.digest(), 0, key, 0, 16);
        return key;
    }

    /**
     * The wrapped session secret the key exchange sends: the secret encrypted under key with the
     * nonce as IV, AES-GCM when the link's encryption method is 1, else AES-CBC (as run does for
     * the message bodies).
     */
    public byte[] computeAuthToken(byte encryptMethod, byte[] secret, byte[] key, byte[] nonce)
            throws NoSuchAlgorithmException, javax.crypto.NoSuchPaddingException, java.security.InvalidAlgorithmParameterException,
            InvalidKeyException, javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
        Cipher cipher;
        AlgorithmParameterSpec spec;
        if (encryptMethod == 1) {
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            spec = new GCMParameterSpec(128, nonce);
        } else {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            spec = new IvParameterSpec(nonce);
        }
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), spec);
        return cipher.doFinal(secret == null ? new byte[0] : secret);
    }
}
