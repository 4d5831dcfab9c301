package app.command;

/** Cipher parameters holding a key, a tag length, a nonce and additional data */
public class CipherParams implements BinaryData {
  public ByteBlob key;
  public byte[] data;
  public int tagLength;
  public final byte[] nonce;

  /**
   * The arrays are stored as passed, so any later change by the caller is seen here.
   */
  public CipherParams(ByteBlob key, int tagLength, byte[] nonce, byte[] data) {
    this.key = key;
    this.nonce = nonce;
    this.tagLength = tagLength;
    this.data = data;
  }

  public byte[] getData() {
    return data;
  }

  public ByteBlob getKey() {
    return key;
  }

  public int getTagLength() {
    return tagLength;
  }

  public byte[] getNonce() {
    return nonce;
  }
}
