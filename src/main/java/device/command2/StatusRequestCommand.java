/*
 * Builds a category 7, subtype 3 request, the same pair ActivityDataCommand decodes, whose body is
 * only an empty tag 1.
 */
package device.command2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class StatusRequestCommand extends FrameCodec2 {

    public StatusRequestCommand(Packet context){
        super(context);
        category = 7;
        subtype = 3;
        body = new TlvMessage().putEmpty(1);
        parsed = true;
    }
}
