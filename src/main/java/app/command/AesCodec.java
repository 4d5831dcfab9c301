/*
 * Wraps an authenticated block cipher (CcmBlockCipher over CipherEngine) to encrypt and decrypt
 * byte arrays with a raw key and nonce, and derives keys with HKDF over HmacSHA256. Ciphertexts
 * carry a 4-byte MAC at their end. encryptCore splits it off into a ByteArrayPair; decryptWithTag
 * splits it off, and decryptCore joins the parts again for the cipher. The byte-array entry points
 * wrap the key in an AES SecretKeySpec and delegate to the core methods, which build a fresh
 * cipher per call through createStream.
 */
package app.command;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCodec {
  public static byte[] decrypt(byte[] key, byte[] nonce, byte[] input)
      throws IOException, ProtocolException {
    return decryptWithTag(key, nonce, input, null);
  }

  public static byte[] decryptWithTag(byte[] key, byte[] nonce, byte[] input, byte[] tag)
      throws IOException, ProtocolException {
    SecretKey aesKey = new SecretKeySpec(key, "AES");
    // Input must be at least 4 bytes long: the last 4 are the MAC and everything before them is
    // ciphertext.
    byte[] data = Arrays.copyOfRange(input, 0, input.length - 4);
    byte[] mac = Arrays.copyOfRange(input, input.length - 4, input.length);
    // The argument named tag is passed on to createStream in the associated-data position.
    return decryptCore(aesKey, nonce, data, tag, mac);
  }

  public static byte[] decryptCore(
      SecretKey key, byte[] nonce, byte[] data, byte[] tag, byte[] mac)
      throws IOException, ProtocolException {
    CcmBlockCipher cipher = createStream(key, false, nonce, tag);
    // Data and MAC are concatenated into one buffer, so the cipher receives the ciphertext
    // followed by its MAC in a single call.
    byte[] buffer = new byte[data.length + mac.length];
    System.arraycopy(data, 0, buffer, 0, data.length);
    System.arraycopy(mac, 0, buffer, data.length, mac.length);
    byte[] output = new byte[cipher.getOutputSize(buffer.length)];
    int len = cipher.bufferData(buffer, 0, buffer.length, output, 0);
    cipher.doFinal(output, len);
    return output;
  }

  public static byte[] encrypt(byte[] key, byte[] nonce, byte[] input)
      throws IOException, ProtocolException {
    return encryptWithAad(key, nonce, input, null);
  }

  public static byte[] encryptWithAad(byte[] key, byte[] nonce, byte[] input, byte[] aad)
      throws IOException, ProtocolException {
    SecretKey aesKey = new SecretKeySpec(key, "AES");
    return encryptCore(aesKey, nonce, input, aad).concat();
  }

  public static ByteArrayPair encryptCore(SecretKey key, byte[] nonce, byte[] input, byte[] aad)
      throws IOException, ProtocolException {
    CcmBlockCipher cipher = createStream(key, true, nonce, aad);
    byte[] output = new byte[cipher.getOutputSize(input.length)];
    int len = cipher.bufferData(input, 0, input.length, output, 0);
    len += cipher.doFinal(output, len);
    len -= 4;
    byte[] data = new byte[len];
    byte[] tag = new byte[4];
    System.arraycopy(output, 0, data, 0, len);
    System.arraycopy(output, len, tag, 0, tag.length);
    return new ByteArrayPair(data, tag);
  }

  public static CcmBlockCipher createStream(SecretKey key, boolean encrypt, byte[] nonce, byte[] aad) {
    CipherEngine engine = createEngine(key, encrypt);
    CcmBlockCipher cipher = new CcmBlockCipher(engine);
    ByteBlob parameters = new ByteBlob(key.getEncoded());
    cipher.init(encrypt, new CipherParams(parameters, 32, nonce, aad));
    return cipher;
  }

  public static CipherEngine createEngine(SecretKey key, boolean forEncryption) {
    CipherEngine engine = new CipherEngine();
    ByteBlob params = new ByteBlob(key.getEncoded());
    engine.init(forEncryption, params);
    return engine;
  }

  public static byte[] deriveKey(String info, byte[] salt, byte[] input) {
    try {
      HkdfHmac hkdf = HkdfHmac.create("HmacSHA256");
      hkdf.extract(salt, input);
      // extract runs before deriveBytes, which expands to 64 bytes using info encoded with the
      // platform default charset. Null is returned if HmacSHA256 is unavailable.
      return hkdf.deriveBytes(info.getBytes(), 64);
    } catch (NoSuchAlgorithmException ex) {
      ex.printStackTrace();
      return null;
    }
  }

  public static byte[] getDefaultIv(int countGet) {
    // A new 16-byte zero array is built on every call, so a caller may modify it without affecting
    // other callers.
    return new byte[] {
      0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
      0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    };
  }
}
