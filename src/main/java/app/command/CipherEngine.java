package app.command;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES on single 16-byte blocks, run by the platform's AES in ECB mode without padding. The key
 * comes from the ByteBlob given to init.
 */
public class CipherEngine implements StreamCipher {
    public Cipher cipher;

    @Override
    public void init(boolean forEncryption, BinaryData params) {
        if (!(params instanceof ByteBlob)) {
            throw new IllegalArgumentException("AES needs a ByteBlob key");
        }
        try {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    new SecretKeySpec(params.getData(), "AES"));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        if (cipher == null) {
            throw new IllegalStateException("AES not initialised");
        }
        if (inOff + 16 > in.length) {
            throw new ProtocolException2("input buffer too short");
        }
        if (outOff + 16 > out.length) {
            throw new StatusException("output buffer too short");
        }
        try {
            return cipher.update(in, inOff, 16, out, outOff);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public int getBlockSize() {
        return 16;
    }

    @Override
    public void reset() {
        // ECB carries no state from one block to the next, so there is nothing to clear.
    }
}
