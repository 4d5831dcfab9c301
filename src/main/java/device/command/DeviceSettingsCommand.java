/*
 * Builds a category 1, subtype 7 command whose body is a list of empty tags taken from an id
 * array; StringInfoReader decodes that same subtype.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;
import com.xiaomi.bluetooth.devices.DeviceType;

public class DeviceSettingsCommand extends FrameCodec2 {
    public DeviceSettingsCommand(Packet channel, DeviceType deviceType) {
        super(channel);
        this.category = 1;
        this.subtype = 7;
        this.body = new TlvMessage();
        int i = 0;
        // The device type picks how many ids the loop walks: eight for DeviceType.AW and sixteen
        // for any other type.
        if (deviceType == DeviceType.AW) {
            int[] ids = {};
            for (; i < 8; i++) {
                int id = ids[i];
                this.body.putEmpty(id);
            }
        } else {
            int[] ids = {};
            for (; i < 16; i++) {
                int id2 = ids[i];
                this.body.putEmpty(id2);
            }
        }
        this.parsed = true;
    }
}
