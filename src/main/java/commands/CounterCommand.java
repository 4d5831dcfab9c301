/*
 * Decodes a counter reply body. Fields 1 and 2 become name and tag, and a count read from the body
 * sets the LevelStatus level unless it equals 100000.
 */
package commands;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;
import app.bitstream.DefaultedCountReader;
import messages.LevelStatus;

public class CounterCommand extends FrameCodec2 {
        public String name;
        public String tag;
        public LevelStatus result = new LevelStatus();

        public CounterCommand(Packet packet){
            super(packet);
        }

        @Override
        public void reset() throws PacketReadException {
            name = body.getString(1);
            tag = body.getString(2);
            int status = DefaultedCountReader.readCount(body);
            // When the count is 100000 nothing is written, so result keeps whatever level it
            // already held.
            if (status != 100000) {
                result.setLevel(status);
            }
        }
}
