package device.command;

import app.protocol.Cipher2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class FixedPayloadCommand extends Cipher2 {
    public FixedPayloadCommand(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 63;
        this.body = new TlvMessage().putBytes(1, new byte[]{-3, 23});
        this.parsed = true;
    }
}
