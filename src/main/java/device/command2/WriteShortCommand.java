/*
 * Builds a category 7 command with a caller-chosen subtype that writes one two-byte value under
 * tag 2 inside message 129, the same layout ShortReadCommand decodes.
 */
package device.command2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class WriteShortCommand extends FrameCodec2 {

    public WriteShortCommand(Packet context, byte cmd, short value){

        super(context);
        category = 7;
        this.subtype = cmd;

        body = new TlvMessage()
                .putMessage(129, new TlvMessage()
                        .putShort2(2, value));

        parsed = true;
    }
}
