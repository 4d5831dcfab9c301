/*
 * Decodes the name, hardware version and serial strings from a category 1, subtype 7 reply.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class StringInfoReader extends FrameCodec2 {
    public String deviceName;
    public String hardwareVersion;
    public String serialNumber;

    public StringInfoReader(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 7;
        this.resolved = false;
    }

    @Override
    public void reset() throws PacketReadException {
        // Only tag 3 is checked first; deviceName stays null without it.
        if (this.body.hasTag(3)) {
            this.deviceName = this.body.getString(3);
        }
        this.hardwareVersion = this.body.getString(7);
        // Tags 7 and 10 are read unconditionally, and trim strips leading and trailing spaces and
        // control characters from the serial.
        this.serialNumber = this.body.getString(10).trim();
    }
}
