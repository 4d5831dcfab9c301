/*
 * Decodes a reply body into a name and a tag from fields 1 and 2, then sets the ModeStatus mode
 * from a count read from the body unless that count equals 100000.
 */
package commands;

import app.bitstream.DefaultedCountReader;
import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;
import messages.ModeStatus;

public class SimpleCommand extends FrameCodec2 {
        public String name;
        public String tag;
        public ModeStatus result = new ModeStatus();

        public SimpleCommand(Packet packet){
            super(packet);
        }

        @Override
        public void reset() throws PacketReadException {
            name = body.getString(1);
            tag = body.getString(2);

            int status = DefaultedCountReader.readCount(body);
            // A count of 100000 leaves the mode untouched, so a reused command keeps the mode from
            // its previous decode.
            if (status != 100000) {
                result.setMode(status);
            }
        }
}
