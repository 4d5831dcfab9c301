/*
 * Builds a category 7, subtype 22 command carrying one boolean under tag 1; the body is complete
 * at construction, so parsed is set.
 */
package device.command2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class BooleanSettingCommand extends FrameCodec2 {

    public BooleanSettingCommand(Packet context, boolean value){
        super(context);
        category = 7;
        subtype = 22;

        body = new TlvMessage().putBoolean(1, value);
        parsed = true;
    }

}
