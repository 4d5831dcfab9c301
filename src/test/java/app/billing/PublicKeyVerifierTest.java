/*
 * Checks PublicKeyVerifier.verify with fresh RSA-style key pairs from keys and signatures from
 * sign. Both helpers take the verifier's own algorithm names, so the test and the verifier always
 * agree on the scheme. A signature must pass only for the exact data and the key that made it, and
 * empty or null parts must give false. Bytes that decode as Base64 but form no key are expected to
 * raise IOException instead.
 */
package app.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Purchase data counts only when its signature matches the public key. */
@RunWith(RobolectricTestRunner.class)
public class PublicKeyVerifierTest {

    static final String DATA = "{\"orderId\":\"1\",\"purchaseState\":0}";

    KeyPair keys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(PublicKeyVerifier.keyAlgorithm);
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    String sign(KeyPair keys, String data) throws Exception {
        Signature signature = Signature.getInstance(PublicKeyVerifier.signatureAlgorithm);
        signature.initSign(keys.getPrivate());
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 on one line, the same form used for the encoded public keys
        // passed to verify.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    @Test
    public void signedDataPassesAndChangedDataFails() throws Exception {
        KeyPair keys = keys();
        String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        String signature = sign(keys, DATA);
        assertTrue(PublicKeyVerifier.verify(key, DATA, signature));
        // DATA holds a single '0', so this turns purchaseState 0 into 1, a one-character change
        // the old signature must not cover.
        assertFalse(PublicKeyVerifier.verify(key, DATA.replace('0', '1'), signature));
        // Each call to keys makes a new pair, so this public key never signed DATA and must be
        // refused.
        assertFalse(PublicKeyVerifier.verify(Base64.encodeToString(keys().getPublic().getEncoded(), Base64.NO_WRAP), DATA, signature));
    }

    @Test
    public void missingPartsAreRefused() throws Exception {
        KeyPair keys = keys();
        String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        assertFalse(PublicKeyVerifier.verify(key, DATA, ""));
        assertFalse(PublicKeyVerifier.verify("", DATA, sign(keys, DATA)));
        assertFalse(PublicKeyVerifier.verify(key, null, sign(keys, DATA)));
    }

    /**
     * Three bytes are well-formed Base64 but no encoded key, so this case throws rather than
     * returning false like the empty inputs above.
     */
    @Test(expected = IOException.class)
    public void aKeyThatIsNoKeyThrows() throws Exception {
        PublicKeyVerifier.verify(Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP), DATA, "c2ln");
    }
}
