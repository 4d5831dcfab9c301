package device.command;

import app.protocol.Cipher2;
import app.protocol.Packet;

public class NoOpCommand extends Cipher2 {
    public NoOpCommand(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 63;
    }

    @Override
    public void reset() {
    }
}
