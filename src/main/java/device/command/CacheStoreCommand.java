/*
 * Handles a category 1, subtype 18 frame by parsing its raw bytes into the session's
 * DeviceSettings2 state.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.DeviceSettings2;
import app.protocol.Packet;
import app.protocol.PacketValidator;

public class CacheStoreCommand extends FrameCodec2 {
    public CacheStoreCommand(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 18;
    }

    @Override
    public void reset() {
        try {
            // Returns early when PacketValidator accepts the raw data against the session extra,
            // leaving the state untouched.
            if (PacketValidator.isValid(this.session.getExtra(), this.rawData)) {
                return;
            }
            DeviceSettings2 state = this.session.getState();
            PacketValidator.parseInto(this.rawData, state);
        } catch (Exception e) {
            // Any exception from validation or parsing is printed and swallowed, so reset never
            // throws.
            e.printStackTrace();
        }
    }
}
