/*
 * Wraps a block cipher in cipher block chaining. init picks the direction and loads the IV, then
 * each processBlock call chains one block to the previous one through the feedback buffer.
 * Encryption XORs the plaintext into feedback before enciphering, and decryption XORs the
 * deciphered block with feedback afterwards. reset puts the IV back into feedback, so a new
 * message has to start after init or reset.
 */
package app.command;

public class CbcCipher implements StreamCipher {

    public boolean encrypting;
    public byte[] iv;
    /**
     * Holds the IV before the first block and the last ciphertext block afterwards; it is always
     * blockSize bytes long.
     */
    public byte[] feedback;
    /**
     * Scratch copy of the incoming ciphertext during decryption, swapped with feedback after each
     * block.
     */
    public byte[] tempBlock;
    public int blockSize;
    public StreamCipher cipher;

    public CbcCipher(StreamCipher cipher) {
        this.cipher = cipher;
        this.blockSize = cipher.getBlockSize();
        this.iv = new byte[this.blockSize];
        this.feedback = new byte[this.blockSize];
        this.tempBlock = new byte[this.blockSize];
    }

    @Override
    public int getBlockSize() {
        return cipher.getBlockSize();
    }

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        return encrypting ? encryptBlock(in, inOff, out, outOff) : decryptBlock(in, inOff, out, outOff);
    }

    @Override
    public void init(boolean forEncryption, BinaryData params) {
        // The old direction is kept because a change of direction without new inner parameters is
        // refused below.
        boolean oldEncrypting = this.encrypting;
        this.encrypting = forEncryption;
        if (params instanceof CipherParameterHolder) {
            CipherParameterHolder cbcParams = (CipherParameterHolder) params;
            byte[] ivData = cbcParams.getData();
            // The IV must be exactly one block long, so that it fully replaces feedback, which has
            // blockSize bytes.
            if (ivData.length != this.blockSize) {
                throw new IllegalArgumentException("0fe4f737-06a1-4f5a-a90b-d3ce437f2138");
            }

            System.arraycopy(ivData, 0, this.iv, 0, ivData.length);
            reset();

            // Nested parameters re-initialise the inner cipher. Without them the inner cipher
            // keeps its earlier setup, which is only accepted while the direction stays the same.
            if (cbcParams.getParameters() != null) {
                cipher.init(forEncryption, cbcParams.getParameters());
            } else if (oldEncrypting != encrypting) {
                throw new IllegalArgumentException("af296295-61ff-44c7-a7c3-e0587227aa06");
            }
        } else {
            reset();

            if (params != null) {
                cipher.init(forEncryption, params);
            } else if (oldEncrypting != encrypting) {
                throw new IllegalArgumentException("6c25f3d5-a06b-435f-9cba-2c9a22cffc35");
            }
        }
    }

    public final int decryptBlock(byte[] in, int inOff, byte[] out, int outOff) {
        if (inOff + blockSize > in.length) {
            throw new ProtocolException2("ed0c1917-5084-45a3-b048-05a65741301a");
        }

        // Saves the ciphertext before the inner cipher runs, since in and out may be the same
        // array and this ciphertext becomes the next feedback.
        System.arraycopy(in, inOff, tempBlock, 0, blockSize);
        int processed = cipher.processBlock(in, inOff, out, outOff);
        for (int i = 0; i < this.blockSize; ++i) {
            out[outOff + i] ^= this.feedback[i];
        }

        // Swapping the buffers makes the saved ciphertext the next feedback without allocating,
        // and the old feedback becomes scratch space.
        byte[] temp = feedback;
        feedback = tempBlock;
        tempBlock = temp;
        return processed;
    }

    public final int encryptBlock(byte[] in, int inOff, byte[] out, int outOff) {
        if (inOff + blockSize > in.length) {
            throw new ProtocolException2("a8dba20a-3074-4126-a630-0590cd16e142");
        }

        // Feedback holds the IV for the first block and the previous ciphertext after that; after
        // the XOR it holds the block to encipher.
        for (int i = 0; i < this.blockSize; ++i) {
            feedback[i] ^= in[inOff + i];
        }

        int result = this.cipher.processBlock(feedback, 0, out, outOff);
        // The new ciphertext becomes the feedback that is chained into the next block.
        System.arraycopy(out, outOff, feedback, 0, feedback.length);
        return result;
    }

    @Override
    public void reset() {
        // Starts the chain again from the IV, clears the scratch block and resets the inner cipher
        // too.
        System.arraycopy(this.iv, 0, feedback, 0, iv.length);
        ByteUtils.fill(tempBlock, (byte) 0);
        cipher.reset();
    }

}
