/*
 * Decodes sleep segments from a received protocol frame. SleepSegmentsTask.reset takes message 130
 * from the frame body, walks each nested 131 message and builds a SleepSegment from the short read
 * at 4 and the byte read at 5. The outer class only hosts the two nested types.
 */
package devices;

import java.util.ArrayList;
import java.util.List;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class SleepDataLoader
{
    public static class SleepSegment
    {
        public short startMinute;
        public byte stage;

        @Override
        public String toString()
        {
            return super.toString();
        }
    }

    @SuppressWarnings("rawtypes")
    public static class SleepSegmentsTask extends FrameCodec2
    {
        public List segments;

        @SuppressWarnings({ "rawtypes", "unchecked" })
        @Override
        public void reset()
            throws ErrorCodeException
        {
            List sleepSegmentElements = body.getMessage(130).getMessages(131);
            // Every reset replaces segments with a fresh list, so segments from an earlier decode
            // are dropped rather than appended to.
            segments = new ArrayList();
            for(TlvMessage msg : (List<TlvMessage>) sleepSegmentElements) {
                SleepSegment segment = new SleepSegment();
                // getShort2 and getByte read one element's start minute and stage, in the
                // element's own order.
                segment.startMinute = msg.getShort2(4);
                segment.stage = msg.getByte(5);
                segments.add(segment);
            }
        }

        public SleepSegmentsTask(Packet inpacket)
        {
            super(inpacket);
        }
    }

    public SleepDataLoader()
    {
    }
}
