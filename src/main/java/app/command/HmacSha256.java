/*
 * Computes an HMAC-SHA256 of data under key through the standard Mac API, obtaining a new Mac
 * instance for each call and returning its 32-byte tag.
 */
package app.command;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha256 {
    public static byte[] computeHmacSha256(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac instance = Mac.getInstance("HmacSHA256");
        instance.init(new SecretKeySpec(key, "HmacSHA256"));
        return instance.doFinal(data);
    }
}
