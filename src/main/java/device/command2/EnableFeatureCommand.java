/*
 * Builds a fixed category 7, subtype 35 command whose body is the value 1 under tag 1, ready to
 * send.
 */
package device.command2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class EnableFeatureCommand extends FrameCodec2 {

    public EnableFeatureCommand(Packet context){
        super(context);
        category = 7;
        subtype = 35;
        body = new TlvMessage().putInt2(1, 1);
        parsed = true;
    }
}
