package app.schedule;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

/**
 * The band's answer to a record range request (TimeRangeCommand, category 7): how many records it
 * holds in the range, as a short at tag 2 inside container 129. With records pending, the tasks
 * fetch them one index at a time.
 */
public class RangeResponse extends FrameCodec2 {

    public short count;

    public RangeResponse(Packet context, byte subtype) {
        super(context);
        category = 7;
        this.subtype = subtype;
    }

    @Override
    public void reset() throws PacketReadException {
        count = body.getMessage(129).getShort2(2);
    }
}
