/*
 * Pairs an optional nested parameter object with a byte array, which CbcCipher reads as its IV.
 * The bytes are copied at construction, so later changes to the caller's array do not reach it.
 */
package app.command;

public class CipherParameterHolder implements BinaryData {

    public BinaryData parameters;
    public byte[] data;

    public CipherParameterHolder(BinaryData parameters, byte[] data) {
        this(parameters, data, 0, data.length);
    }

    public CipherParameterHolder(BinaryData parameters, byte[] data, int dataOffset, int dataLength) {
        this.data = new byte[dataLength];
        this.parameters = parameters;
        System.arraycopy(data, dataOffset, this.data, 0, dataLength);
    }

    public byte[] getData() {
        return this.data;
    }

    public BinaryData getParameters() {
        return this.parameters;
    }
}
