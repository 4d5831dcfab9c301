/*
 * Builds a category 7 command with a caller-chosen subtype. The body holds an empty tag 129, with
 * the start and end times as sibling fields under tags 3 and 4.
 */
package device.command2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class TimeRangeCommand extends FrameCodec2 {

    public TimeRangeCommand(Packet context, byte subtype, int startTime, int endTime)
    {
        super(context);
        category = 7;
        this.subtype = subtype;

        body = new TlvMessage()
                .putEmpty(129)
                .putInt2(3, startTime)
                .putInt2(4, endTime)
                ;

        parsed = true;
    }
}
