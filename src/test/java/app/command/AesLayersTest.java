/*
 * Checks the band link's AES layers against known results. AesCodec's CCM is compared with NIST
 * examples 1 and 3, and its data part with the JDK's AES/CTR. CtrModeCipher and CbcCipher are
 * compared with the JDK modes, BlockMac with a zero-padded CBC run, and HkdfHmac and deriveKey
 * with RFC 5869 case 1 and a hand-built HKDF. The helpers hex, seq and jdk build the inputs and
 * the reference outputs.
 */
package app.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** The AES layers of the band link (CCM over CTR and CBC-MAC) against published vectors and the JDK. */
public class AesLayersTest {

    /**
     * Each pair of hex digits gives one byte, in order; for example "7162" gives 0x71, 0x62.
     */
    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /**
     * Counts up from the start value, and the byte cast wraps past 0xFF; seq(0x10, 7) is 0x10
     * through 0x16.
     */
    static byte[] seq(int from, int len) {
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) {
            b[i] = (byte) (from + i);
        }
        return b;
    }

    /**
     * Gives a reference result from the platform Cipher. A null iv is for modes without one;
     * otherwise it is passed as an IvParameterSpec.
     */
    static byte[] jdk(String transformation, int mode, byte[] key, byte[] iv, byte[] in) throws Exception {
        Cipher c = Cipher.getInstance(transformation);
        if (iv == null) {
            c.init(mode, new SecretKeySpec(key, "AES"));
        } else {
            c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        }
        return c.doFinal(in);
    }

    /**
     * The bytes 0x40 through 0x4F, the key both NIST examples use.
     */
    static final byte[] KEY = seq(0x40, 16);

    @Test
    public void ccmMatchesNistSp80038cExamplesAndDecryptsBack() throws Exception {
        // Example 1: 7-byte nonce, 4-byte tag, which is what AesCodec always uses.
        byte[] sealed = AesCodec.encryptWithAad(KEY, seq(0x10, 7), seq(0x20, 4), seq(0x00, 8));
        // Four plaintext bytes plus the 4-byte tag make the 8 sealed bytes.
        assertArrayEquals(hex("7162015b4dac255d"), sealed);
        assertArrayEquals(seq(0x20, 4), AesCodec.decryptWithTag(KEY, seq(0x10, 7), sealed, seq(0x00, 8)));

        // Example 3: 12-byte nonce, 20 bytes of associated data, 24 bytes of data, 8-byte tag.
        CcmBlockCipher ccm = new CcmBlockCipher(new CipherEngine());
        // The tag size is given in bits, so 64 means an 8-byte tag; the 20 bytes after the nonce
        // are the associated data.
        ccm.init(true, new CipherParams(new ByteBlob(KEY), 64, seq(0x10, 12), seq(0x00, 20)));
        byte[] out = new byte[ccm.getOutputSize(24)];
        ccm.bufferData(seq(0x20, 24), 0, 24, out, 0);
        // getOutputSize(24) is 24 data bytes plus the 8-byte tag, and doFinal must report all 32
        // written from offset 0.
        assertEquals(32, ccm.doFinal(out, 0));
        assertArrayEquals(hex("e3b201a9f5b71a7a9b1ceaeccd97e70b6176aad9a4428aa5484392fbc1b09951"), out);
    }

    @Test
    public void ccmDataIsTheJdkCounterModeFromCounterOne() throws Exception {
        byte[] key = hex("2b7e151628aed2a6abf7158809cf4f3c");
        byte[] nonce = seq(0xa0, 12);
        byte[] plain = "a payload that spans three AES blocks".getBytes(StandardCharsets.US_ASCII);
        // A null last argument means no associated data; first holds the ciphertext and second
        // holds the tag.
        ByteArrayPair sealed = AesCodec.encryptCore(new SecretKeySpec(key, "AES"), nonce, plain, null);

        // Counter block A1: flags L-1 = 2, the nonce, then the counter 1 in the last 3 bytes.
        byte[] a1 = new byte[16];
        // The flags byte is L-1 = 2 for a 3-byte counter, since 1 + 12 + 3 = 16 bytes.
        a1[0] = 2;
        System.arraycopy(nonce, 0, a1, 1, 12);
        a1[15] = 1;
        assertArrayEquals(jdk("AES/CTR/NoPadding", Cipher.ENCRYPT_MODE, key, a1, plain), sealed.first);
        assertEquals(4, sealed.second.length);
        // concat puts the tag after the ciphertext, the layout decrypt splits apart.
        assertArrayEquals(plain, AesCodec.decrypt(key, nonce, sealed.concat()));
    }

    @Test
    public void ccmRejectsWrongTagShortInputAndBadNonce() throws Exception {
        byte[] nonce = seq(0x30, 12);
        byte[] sealed = AesCodec.encrypt(KEY, nonce, seq(1, 20));
        // A single flipped bit must fail the tag check with ProtocolException rather than return
        // altered plaintext.
        sealed[3] ^= 1;
        assertThrows(ProtocolException.class, () -> AesCodec.decrypt(KEY, nonce, sealed));
        // Fewer bytes than the 4-byte tag cannot even be split.
        assertThrows(IllegalArgumentException.class, () -> AesCodec.decrypt(KEY, nonce, new byte[3]));
        // Nonces must be 7 to 13 bytes.
        assertThrows(IllegalArgumentException.class, () -> AesCodec.encrypt(KEY, new byte[6], seq(1, 4)));
        assertThrows(IllegalArgumentException.class, () -> AesCodec.encrypt(KEY, new byte[14], seq(1, 4)));
    }

    @Test
    public void ctrAndCbcMatchTheJdkAndRunBack() throws Exception {
        byte[] iv = seq(0xf0, 16);
        byte[] plain = seq(0x61, 48);

        CtrModeCipher ctr = new CtrModeCipher(new CipherEngine());
        // Each mode is driven one 16-byte block at a time; 48 bytes is exactly three blocks, so no
        // padding is involved.
        ctr.init(true, new CipherParameterHolder(new ByteBlob(KEY), iv));
        byte[] ctrOut = new byte[48];
        for (int off = 0; off < 48; off += 16) {
            ctr.processBlock(plain, off, ctrOut, off);
        }
        assertArrayEquals(jdk("AES/CTR/NoPadding", Cipher.ENCRYPT_MODE, KEY, iv, plain), ctrOut);
        // reset must return the counter to the iv, or the second pass would use later keystream
        // and not undo the first.
        ctr.reset();
        byte[] back = new byte[48];
        for (int off = 0; off < 48; off += 16) {
            ctr.processBlock(ctrOut, off, back, off);
        }
        assertArrayEquals(plain, back);

        CbcCipher cbc = new CbcCipher(new CipherEngine());
        cbc.init(true, new CipherParameterHolder(new ByteBlob(KEY), iv));
        byte[] cbcOut = new byte[48];
        for (int off = 0; off < 48; off += 16) {
            cbc.processBlock(plain, off, cbcOut, off);
        }
        assertArrayEquals(jdk("AES/CBC/NoPadding", Cipher.ENCRYPT_MODE, KEY, iv, plain), cbcOut);
        // CBC must be re-initialised in decrypt mode with the same iv; CTR needed no such switch
        // because it applies the same XOR both ways.
        cbc.init(false, new CipherParameterHolder(new ByteBlob(KEY), iv));
        for (int off = 0; off < 48; off += 16) {
            cbc.processBlock(cbcOut, off, back, off);
        }
        assertArrayEquals(plain, back);
    }

    @Test
    public void blockMacIsTheLastZeroPaddedCbcBlock() throws Exception {
        byte[] msg = seq(0x11, 37);
        // The size is in bits, so 64 gives the 8 tag bytes that doFinal reports.
        BlockMac mac = new BlockMac(new CipherEngine(), 64);
        mac.init(new ByteBlob(KEY));
        mac.updateRange(msg, 0, msg.length);
        byte[] tag = new byte[8];
        assertEquals(8, mac.doFinal(tag, 0));

        // The 37 bytes are zero-padded to 48; with a zero iv the MAC is the last CBC block, bytes
        // 32 to 47, and the tag is its first 8 bytes.
        byte[] padded = Arrays.copyOf(msg, 48);
        byte[] cbc = jdk("AES/CBC/NoPadding", Cipher.ENCRYPT_MODE, KEY, new byte[16], padded);
        assertArrayEquals(Arrays.copyOfRange(cbc, 32, 40), tag);
        assertThrows(IllegalArgumentException.class, () -> new BlockMac(new CipherEngine(), 60));
    }

    @Test
    public void keyDerivationIsHkdfSha256() throws Exception {
        // RFC 5869 test case 1.
        HkdfHmac hkdf = HkdfHmac.create("HmacSHA256");
        // extract takes the 22-byte input key first and the salt 0x00 to 0x0C second; deriveBytes
        // takes the info bytes 0xf0 to 0xf9 and a length of 42.
        hkdf.extract(hex("0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b"), seq(0x00, 13));
        assertArrayEquals(hex("3cb25f25faacd57a90434f64d0362f2a2d2d0a90cf1a5a4c5db02d56ecc4c5bf34007208d5b887185865"),
                hkdf.deriveBytes(seq(0xf0, 10), 42));

        // deriveKey as the handshake calls it: the secret first, the two randoms as HKDF salt.
        byte[] secret = seq(0x01, 16);
        byte[] randoms = seq(0x80, 32);
        Mac mac = Mac.getInstance("HmacSHA256");
        // HKDF extract: an HMAC keyed with the randoms as salt, run over the secret, gives the
        // pseudorandom key.
        mac.init(new SecretKeySpec(randoms, "HmacSHA256"));
        byte[] prk = mac.doFinal(secret);
        mac.init(new SecretKeySpec(prk, "HmacSHA256"));
        ByteBuffer okm = ByteBuffer.allocate(64);
        // HKDF expand: T(i) = HMAC(PRK, T(i-1) | info | i), starting from an empty T. Two 32-byte
        // rounds fill the 64-byte key.
        byte[] t = new byte[0];
        for (int i = 1; i <= 2; i++) {
            mac.update(t);
            mac.update("miwear-auth".getBytes(StandardCharsets.US_ASCII));
            mac.update((byte) i);
            t = mac.doFinal();
            okm.put(t);
        }
        assertArrayEquals(okm.array(), AesCodec.deriveKey("miwear-auth", secret, randoms));
    }
}
