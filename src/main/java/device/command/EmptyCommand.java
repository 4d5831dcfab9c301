package device.command;

import app.protocol.Cipher2;
import app.protocol.Packet;

public class EmptyCommand extends Cipher2 {
    public EmptyCommand(Packet channel) {
        super(channel);
    }

    @Override
    public void reset() {
    }
}
