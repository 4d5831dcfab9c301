package app.command;

/**
 * Interface of the cipher engines.
 */
public interface StreamCipher
{
    /**
     * Initialise the cipher.
     *
     * @param forEncryption if true the cipher is initialised for encryption, if false for decryption.
     * @param params the key and other data required by the cipher.
     */
    void init(
        boolean             forEncryption,
        BinaryData          params);

  /**
   * Processes input into the output array.
   *
   * @param in the input.
   * @param inOff start position within the input to process from
   * @param out the array the output is to be stored in.
   * @param outOff the position within out to start writing the output from.
   */
  int processBlock(byte[] in, int inOff,byte[] out, int outOff);

  /** @return the block size for this cipher (in bytes). */
  int getBlockSize();

  /** Reset the cipher. */
  void reset();
}
