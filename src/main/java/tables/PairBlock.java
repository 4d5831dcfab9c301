package tables;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Tells the band a Bluetooth address to pair with and how (category 39, subtype 3): the address
 * at tag 1, the mode at tag 2.
 */
public class PairBlock extends FrameCodec2 {

    public PairBlock(Packet context, String address, byte mode) {
        super(context);
        category = 39;
        subtype = 3;
        body = new TlvMessage()
                .putString(1, address == null ? "" : address)
                .putByte(2, mode);
        parsed = true;
    }
}
