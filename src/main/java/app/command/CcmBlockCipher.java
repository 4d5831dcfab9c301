/*
 * Implements CCM authenticated encryption over a block cipher with a 16-byte block. init fixes
 * direction, nonce, optional associated text, tag length and key. Data either goes straight to
 * processDecryption or is collected with bufferData and finished by doFinal. processDecryption
 * handles both directions, as chosen by forEncryption: it derives the counter block, runs the data
 * through CtrModeCipher and gets the tag from calculateMac, which runs a BlockMac over the same
 * cipher. init must run before any processing, otherwise keyParam is null and processing throws
 * IllegalStateException.
 */
package app.command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CcmBlockCipher {
    public int blockSize;
    public StreamCipher cipher;
    public ExposedByteStream associatedTextStream = new ExposedByteStream();
    public ExposedByteStream dataStream = new ExposedByteStream();
    public byte[] nonce;
    public byte[] associatedText;
    public int macSize;
    public boolean forEncryption;
    public BinaryData keyParam;
    /**
     * Sized to one block. On encryption it receives the computed tag. On decryption it holds the
     * received tag after decryption, with every byte past macSize zeroed so that all 16 bytes can
     * be compared.
     */
    public byte[] macBlock;

    public CcmBlockCipher(StreamCipher cipher) {
        this.cipher = cipher;
        this.blockSize = cipher.getBlockSize();
        macBlock = new byte[blockSize];
        // macBlock is allocated before this check, but any cipher whose block size is not 16 is
        // rejected here.
        if (!((blockSize == 16) == true)) {
            throw new IllegalArgumentException("6114155d-ef7c-4946-b3df-1a4a91f3a447");
        }
    }

    /**
     * Writes the tag for bArr[i..i+i2) into bArr2 at offset 0 and returns the count that
     * BlockMac.doFinal reports. The first block holds flags, nonce and message length, and any
     * associated text follows it.
     */
    public final int calculateMac(byte[] bArr, int i, int i2, byte[] bArr2) {
        BlockMac blockMac = new BlockMac(cipher, macSize * 8);
        blockMac.init(keyParam);
        byte[] bArr3 = new byte[16];
        if (hasAssociatedText()) {
            bArr3[0] = (byte) (bArr3[0] | 64);
        }
        // Bits 3-5 carry (tag bytes - 2) / 2, and bit 6 (set just above) marks associated text.
        // For a 4-byte tag with associated text: 64 | (1 << 3) = 72.
        bArr3[0] = (byte) (bArr3[0] | (((blockMac.getMacSize() - 2) / 2) & 7) << 3);
        // By Java precedence this is bArr3[0] | ((14 - nonce.length) & 7). A 13-byte nonce adds 1,
        // so the example above becomes 73.
        bArr3[0] = (byte) (bArr3[0] | 14 - nonce.length & 7);
        System.arraycopy(nonce, 0, bArr3, 1, nonce.length);
        // Stores the message length big-endian, ending at byte 15. A length of 300 (0x012C) puts
        // 0x2C in byte 15 and 0x01 in byte 14. A length of zero writes nothing.
        int i3 = i2;
        int i4 = 1;
        while (i3 > 0) {
            bArr3[16 - i4] = (byte) (i3 & 255);
            i3 >>>= 8;
            i4++;
        }
        blockMac.updateRange(bArr3, 0, 16);
        if (hasAssociatedText()) {
            int associatedTextLength = getAssociatedTextLength();
            int i5 = 2;
            // Lengths below 65280 take a 2-byte prefix. Longer ones take the marker bytes 0xFF
            // 0xFE plus 4 length bytes. i5 records which prefix size was used, for the padding
            // below.
            if (associatedTextLength < 65280) {
                blockMac.update((byte) (associatedTextLength >> 8));
                blockMac.update((byte) associatedTextLength);
            } else {
                blockMac.update((byte) -1);
                blockMac.update((byte) -2);
                blockMac.update((byte) (associatedTextLength >> 24));
                blockMac.update((byte) (associatedTextLength >> 16));
                blockMac.update((byte) (associatedTextLength >> 8));
                blockMac.update((byte) associatedTextLength);
                i5 = 6;
            }
            // Text given in init comes first, then any streamed text. Only size() bytes of the
            // exposed buffer are valid.
            if (associatedText != null) {
                blockMac.updateRange(associatedText, 0, associatedText.length);
            }
            if (associatedTextStream.size() > 0) {
                blockMac.updateRange(associatedTextStream.getBuffer(), 0, associatedTextStream.size());
            }
            // Pads prefix plus text to a 16-byte boundary. For example, 10 bytes of text plus a
            // 2-byte prefix is 12, so 4 zero bytes are added.
            int i6 = (associatedTextLength + i5) % 16;
            if (i6 != 0) {
                while (i6 != 16) {
                    blockMac.update((byte) 0);
                    i6++;
                }
            }
        }
        blockMac.updateRange(bArr, i, i2);
        return blockMac.doFinal(bArr2, 0);
    }

    /**
     * Combines the streamed length with the length of the init-supplied text, counting null text
     * as zero.
     */
    public final int getAssociatedTextLength() {
        int size = associatedTextStream.size();
        return size + (associatedText == null ? 0 : associatedText.length);
    }

    public final boolean hasAssociatedText() {
        return getAssociatedTextLength() > 0;
    }

    /**
     * Processes only the buffered dataStream. reset runs only when processing returns normally; if
     * it throws, the buffered bytes are kept.
     */
    public int doFinal(byte[] bArr, int i) throws ProtocolException {
        int iProcessDecryption = processDecryption(dataStream.getBuffer(), 0, dataStream.size(), bArr, i);
        reset();
        return iProcessDecryption;
    }

    /**
     * Encryption grows the output by the tag. Decryption shrinks it and floors the result at 0:
     * for example, 20 bytes with an 8-byte tag give 12, and 5 bytes give 0.
     */
    public int getOutputSize(int i) {
        int size = i + dataStream.size();
        if (forEncryption) {
            return size + macSize;
        }
        int i2 = macSize;
        return size < i2 ? 0 : size - i2;
    }

    /**
     * A CipherParams argument supplies nonce, associated text and tag length in bits. A
     * CipherParameterHolder argument supplies only a nonce, with no associated text and a tag of
     * half a block (8 bytes).
     */
    public void init(boolean forEncryption, BinaryData cipherParams) {
        this.forEncryption = forEncryption;
        BinaryData keyParam = null;
        if (cipherParams instanceof CipherParams) {
            CipherParams cipherParamsHolder = (CipherParams) cipherParams;
            this.nonce = cipherParamsHolder.getNonce();
            this.associatedText = cipherParamsHolder.getData();
            this.macSize = cipherParamsHolder.getTagLength() / 8;
            keyParam = cipherParamsHolder.getKey();
        } else if (cipherParams instanceof CipherParameterHolder) {
            CipherParameterHolder cipherParameterHolder = (CipherParameterHolder) cipherParams;
            this.nonce = cipherParameterHolder.getData();
            this.associatedText = null;
            this.macSize = macBlock.length / 2;
            keyParam = cipherParameterHolder.getParameters();
        } else {
            throw new IllegalArgumentException("7efaa5a6-0172-4676-aafe-fc4ffdfcef1f");
        }
        // A null key keeps the key from an earlier init, so a later init can change just the
        // nonce.
        if (keyParam != null) {
            this.keyParam = keyParam;
        }
        // The nonce must be 7 to 13 bytes. On success, reset clears any buffered text and data.
        if (!(this.nonce == null || this.nonce.length < 7 || this.nonce.length > 13)) {
            reset();
        } else {
            throw new IllegalArgumentException("8368c8fa-b242-4d90-805b-38f081c547a3");
        }
    }

    /**
     * Only buffers; no output is produced until doFinal, so 0 is returned.
     */
    public int bufferData(byte[] bArr, int i, int i2, byte[] bArr2, int i3) throws IOException {
        if (bArr.length < i + i2) {
            throw new ProtocolException2("e5019347-3769-43a7-aacf-501e15475ea0");
        }
        dataStream.write(bArr, i, i2);
        return 0;
    }

    public int processDecryption(byte[] bArr, int i, int i2, byte[] bArr2, int i3) throws ProtocolException {
        if (!(keyParam != null)) {
            throw new IllegalStateException("e27cc7e7-a393-49c1-b6e2-0b62cd2040a3");
        }
        // The length field gets 15 - nonce bytes. With fewer than 4 bytes the message must fit
        // that field; a 13-byte nonce leaves 2 bytes, so the limit is 65535.
        int length = 15 - nonce.length;
        if (!(length >= 4 || i2 < 1 << (length * 8))) {
            throw new IllegalStateException("f2ba8acc-ecaa-4072-bbe2-baf503686939");
        }
        // Counter block: flags = field size - 1, then the nonce, with the counter bytes left at
        // zero. The first block processed below is the tag, and data blocks follow it.
        byte[] bArr3 = new byte[blockSize];
        bArr3[0] = (byte) ((14 - nonce.length) & 7);
        System.arraycopy(nonce, 0, bArr3, 1, nonce.length);
        CtrModeCipher ctrModeCipher = new CtrModeCipher(cipher);
        ctrModeCipher.init(forEncryption, new CipherParameterHolder(keyParam, bArr3));
        if (forEncryption) {
            int i4 = i2 + macSize;
            // The output needs room for the data plus the tag, starting at i3.
            if (!(bArr2.length >= i4 + i3)) {
                throw new StatusException("aa2f115a-4ad4-4e05-8944-6cf96a149941");
            }
            calculateMac(bArr, i, i2, macBlock);
            byte[] bArr4 = new byte[blockSize];
            ctrModeCipher.processBlock(macBlock, 0, bArr4, 0);
            int i5 = i;
            int i6 = i3;
            // The loop stops while at least one byte is still left. The final 1 to 16 bytes always
            // go through the padded buffer, so 32 bytes are handled as one full block in the loop
            // and 16 bytes through the buffer.
            while (i5 < (i + i2) - blockSize) {
                ctrModeCipher.processBlock(bArr, i5, bArr2, i6);
                i6 += blockSize;
                i5 += blockSize;
            }
            byte[] bArr5 = new byte[blockSize];
            int i7 = i + i2;
            System.arraycopy(bArr, i5, bArr5, 0, i7 - i5);
            ctrModeCipher.processBlock(bArr5, 0, bArr5, 0);
            System.arraycopy(bArr5, 0, bArr2, i6, i7 - i5);
            // The encrypted tag, cut to macSize bytes, is placed right after the ciphertext.
            System.arraycopy(bArr4, 0, bArr2, i3 + i2, macSize);
            return i4;
        }
        // The input must hold at least the trailing tag, which occupies its last macSize bytes.
        if (!(i2 >= macSize)) {
            throw new ProtocolException("1db689d7-2625-4ab4-89a4-fb78a3e69684");
        }
        int i8 = i2 - macSize;
        if (!(bArr2.length >= i3 + i8)) {
            throw new StatusException("0482568d-2b63-4416-bcf1-974d881ad5dd");
        }
        System.arraycopy(bArr, i + i8, macBlock, 0, macSize);
        ctrModeCipher.processBlock(macBlock, 0, macBlock, 0);
        for (int i9 = macSize; i9 != macBlock.length; i9++) {
            macBlock[i9] = 0;
        }
        int i10 = 0;
        int i11 = i;
        int i12 = i3;
        while (i10 < i8 - blockSize) {
            ctrModeCipher.processBlock(bArr, i11, bArr2, i12);
            i12 += blockSize;
            i10 += blockSize;
            i11 += blockSize;
        }
        byte[] bArr6 = new byte[blockSize];
        System.arraycopy(bArr, i11, bArr6, 0, i8 - i10);
        ctrModeCipher.processBlock(bArr6, 0, bArr6, 0);
        System.arraycopy(bArr6, 0, bArr2, i12, i8 - i10);
        byte[] bArr7 = new byte[blockSize];
        // The recomputed tag fills a fresh zeroed block, so its bytes past macSize match the
        // zeroing above. The plaintext has already been written to bArr2 before this comparison,
        // including when it fails.
        calculateMac(bArr2, i3, i8, bArr7);
        if (ByteUtils.constantTimeEquals(macBlock, bArr7)) {
            return i8;
        }
        throw new ProtocolException("a9d51a1d-4a3a-454c-9300-5aa88bd6ba42");
    }

    /**
     * Clears the cipher and both buffers. Nonce, key and tag length stay as set by init.
     */
    public void reset() {
        cipher.reset();
        associatedTextStream.reset();
        dataStream.reset();
    }

    /**
     * Hands out the internal array without copying. Only the first size() bytes are meaningful.
     */
    public class ExposedByteStream extends ByteArrayOutputStream {
        public byte[] getBuffer() {
            return buf;
        }
    }
}
