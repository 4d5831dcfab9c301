/*
 * Decodes a config reply body into a name, a tag and a DeviceStatus. Fields 1 and 2 are read as
 * strings, then a count read from the body decides whether the status gets only a level or red,
 * green and data from fields 3 to 5.
 */
package commands;

import app.bitstream.DefaultedCountReader;
import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;
import messages.DeviceStatus;

public class ConfigCommands {

    public static class ConfigCommand extends FrameCodec2 {
        public String name;
        public String tag;
        public DeviceStatus result = new DeviceStatus();

        public ConfigCommand(Packet packet){
            super(packet);
        }

        @Override
        public void reset() throws PacketReadException {
            name = body.getString(1);
            tag = body.getString(2);
            int status = DefaultedCountReader.readCount(body);
            // Any count other than 100000 is stored as the level and ends decoding, so red, green
            // and data keep their earlier values.
            if (status != 100000) {
                result.setLevel(status);
                return;
            }

            result.setRed(body.getInteger(3));
            result.setGreen(body.getInteger(4));
            result.setData(body.getBytes(5));
        }
    }

}
