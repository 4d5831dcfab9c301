package device.command;

import app.protocol.Cipher2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

public class ShortValueReader extends Cipher2 {
    public int value;

    public ShortValueReader(Packet channel) {
        super(channel);
    }

    @Override
    public void reset() throws PacketReadException {
        this.value = this.body.getShort2(1).shortValue();
    }
}
