package device.command;

import app.protocol.Cipher2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class FlagSetCommand extends Cipher2 {
    public FlagSetCommand(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 44;
        this.body = new TlvMessage().putEmpty(1);
        this.parsed = true;
        this.resolved = false;
    }
}
