/*
 * Computes a block-cipher MAC through a CBC wrapper around the given cipher. Input collects in
 * inBuffer, and a full block is encrypted into outBuffer only when more input follows, so the last
 * block waits for doFinal. doFinal zero-pads that block, encrypts it, copies out the leading
 * macSizeBytes and resets. init resets the buffer and initialises the engine with params before
 * data is fed.
 */
package app.command;

public class BlockMac {
  public byte[] inBuffer;
  public byte[] outBuffer;
  public int inOffset;
  public StreamCipher engine;
  public int macSizeBytes;

  public BlockMac(StreamCipher cipherInstance, int macSizeBits) {
    this(cipherInstance, macSizeBits, null);
  }

  /**
   * Example: block size 16 with 5 bytes buffered zeroes bytes 5 to 15, encrypts the block and
   * returns the first macSizeBytes of the output; a full buffer is encrypted without padding.
   */
  public int doFinal(byte[] out, int outOff) {
    int blockSize = engine.getBlockSize();
    while (true) {
      int inOffset = this.inOffset;
      if (inOffset < blockSize) {
        inBuffer[inOffset] = 0;
        this.inOffset = inOffset + 1;
      } else {
        engine.processBlock(inBuffer, 0, outBuffer, 0);
        System.arraycopy(outBuffer, 0, out, outOff, macSizeBytes);
        reset();
        return macSizeBytes;
      }
    }
  }

  public int getMacSize() {
    return macSizeBytes;
  }

  /**
   * The buffer is checked for fullness before the byte is stored, so a block that has just filled
   * stays buffered until the next byte or doFinal.
   */
  public void update(byte in) {
    int offset = inOffset;
    byte[] buffer = inBuffer;
    if (offset == buffer.length) {
      engine.processBlock(buffer, 0, outBuffer, 0);
      inOffset = 0;
    }
    byte[] newBuffer = inBuffer;
    int targetOffset = inOffset;
    newBuffer[targetOffset] = in;
    inOffset = targetOffset + 1;
  }

  public void init(BinaryData params) {
    reset();
    engine.init(true, params);
  }

  public void reset() {
    int index = 0;
    while (index < inBuffer.length) {
      inBuffer[index] = 0;
      index++;
    }
    inOffset = 0;
    engine.reset();
  }

  public void updateRange(byte[] in, int inOff, int len) {
    int length = len;
    int offset = inOff;
    byte[] data = in;
    if (length < 0) {
      throw new IllegalArgumentException("a7f03f92-54d1-4323-ab60-32437c10dade");
    }
    int blockSize = engine.getBlockSize();
    int gapLeft = blockSize - inOffset;
    // Example: block 16, inOffset 10, len 40. Six bytes complete the buffer, which is encrypted.
    // Two blocks are then encrypted straight from the input while more than a block remains, and
    // the last 2 bytes are buffered. The strict comparisons keep an exactly full block buffered.
    if (length > gapLeft) {
      System.arraycopy(data, offset, inBuffer, inOffset, gapLeft);
      engine.processBlock(inBuffer, 0, outBuffer, 0);
      inOffset = 0;
      length -= gapLeft;
      offset += gapLeft;
      while (length > blockSize) {
        engine.processBlock(data, offset, outBuffer, 0);
        length -= blockSize;
        offset += blockSize;
      }
    }
    System.arraycopy(data, offset, inBuffer, inOffset, length);
    inOffset += length;
  }

  public BlockMac(StreamCipher cipherInstance, int macSizeBits, MacPadding macBytes) {
    int macSizeBitsValue = macSizeBits;
    // The size must be a whole number of bytes; 64 bits gives an 8-byte MAC, which doFinal copies
    // out of a block-sized buffer.
    if (macSizeBitsValue % 8 != 0) {
      throw new IllegalArgumentException("c46dab7f-973e-435b-b71d-095516bb242e");
    }
    engine = new CbcCipher(cipherInstance);
    macSizeBytes = macSizeBitsValue / 8;
    outBuffer = new byte[cipherInstance.getBlockSize()];
    inBuffer = new byte[cipherInstance.getBlockSize()];
    inOffset = 0;
  }
}
