/*
 * Builds a category 1, subtype 1 command of empty tags 1 to 4, plus an empty tag 6 for
 * DeviceType.AW.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;
import com.xiaomi.bluetooth.devices.DeviceType;

public class DefaultsCommand extends FrameCodec2 {
    public DefaultsCommand(Packet channel, DeviceType deviceType) {
        super(channel);
        this.category = 1;
        this.subtype = 1;
        this.body = new TlvMessage().putEmpty(1).putEmpty(2).putEmpty(3).putEmpty(4);
        if (deviceType == DeviceType.AW) {
            this.body.putEmpty(6);
        }
        this.parsed = true;
        this.resolved = false;
        // It is the only command here that sets chunked, and it sets it to false.
        this.chunked = false;
    }
}
