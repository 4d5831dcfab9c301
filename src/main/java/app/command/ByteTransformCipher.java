/*
 * Base for ciphers that map input to output one byte at a time: subclasses supply transformByte,
 * and transform applies it across a range after checking that both arrays are long enough.
 */
package app.command;

public abstract class ByteTransformCipher implements StreamCipher {

    public final StreamCipher inner;

    public ByteTransformCipher(StreamCipher inner) {
        this.inner = inner;
    }

    public abstract byte transformByte(byte in);

    /**
     * Checks the output range first, then the input range, and writes nothing if either check
     * fails. Returns length, so a length of 0 writes nothing and returns 0.
     */
    public int transform(byte[] in, int inOff, int length, byte[] out, int outOff) {
        if (outOff + length > out.length) {
            throw new ProtocolException2("4a728053-e092-4070-b4f2-6e1367b397d0");
        } else if (inOff + length > in.length) {
            throw new ProtocolException2("bf75711f-81bf-4e7c-abb3-9057b458fc86");
        } else {
            for (int i = 0; i < length; ++i) {
                byte data = in[inOff + i];
                out[outOff + i] = transformByte(data);
            }
            return length;
        }
    }

}
