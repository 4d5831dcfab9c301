/*
 * Builds a category 7, subtype 7 command that nests five settings under message 129: the enabled
 * flag (tag 2), the entry number (3), observation time and measurement limit as raw bytes (4 and
 * 5), and the measurement mode (6).
 */
package device.command2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class SettingsCommand extends FrameCodec2 {

    public SettingsCommand(Packet context, boolean isEnabled, byte entryNum, byte[] observationTime, byte[] measurementLimit, byte measurementMode) {
        super(context);
        category = 7;
        subtype = 7;
        body = new TlvMessage()
                .putMessage(
                        129,
                        new TlvMessage()
                                .putBoolean(2, isEnabled)
                                .putByte(3, entryNum)
                                .putBytes(4, observationTime)
                                .putBytes(5, measurementLimit)
                                .putByte(6, measurementMode)
                );
        parsed = true;
    }
}
