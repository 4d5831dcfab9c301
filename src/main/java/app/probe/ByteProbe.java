/*
 * Decodes a category 3, subtype 2 frame by reading the byte at tag 1 of the body into byteValue.
 */
package app.probe;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class ByteProbe extends FrameCodec2 {
    public int byteValue;

    public ByteProbe(Packet parser) {
        super(parser);
        category = 3;
        subtype = 2;
    }

    @Override
    public void reset() throws ErrorCodeException {
        TlvMessage config = body;
        Byte value = config.getByte(1);
        // Widening the byte to an int keeps its sign; for example, a byte of 0xFF becomes -1, not
        // 255.
        byteValue = value.byteValue();
    }
}
