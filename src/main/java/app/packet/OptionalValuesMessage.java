/*
 * Reads a required int from tag 2 and up to three optional values from tags 4 to 6.
 */
package app.packet;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class OptionalValuesMessage extends FrameCodec2 {
    public int primaryInt;
    /**
     * -1 stays when the tag is missing, but a value set by an earlier reset is not cleared.
     */
    public byte primaryByte = -1;
    public int optionalInt = -1;
    public byte optionalByte = -1;

    public OptionalValuesMessage(Packet session) {
        super(session);
    }

    @Override
    public void reset() throws ErrorCodeException {
        primaryInt = body.getInt32(2);
        if (body.hasTag(4)) primaryByte = body.getByte(4);
        if (body.hasTag(5)) optionalInt = body.getInt32(5);
        if (body.hasTag(6)) optionalByte = body.getByte(6);
    }
}
