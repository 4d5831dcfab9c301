package config;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;
import app.protocol.TlvMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The band's configured items (answer to DefaultConfigBlock): inside container 129, one
 * container 130 per item holding its id as a short at tag 3.
 */
public class ItemListParser extends FrameCodec2 {

    public List<Integer> items = new ArrayList<>();

    public ItemListParser(Packet context) {
        super(context);
        category = 42;
        subtype = 3;
    }

    @Override
    public void reset() throws PacketReadException {
        items = new ArrayList<>();
        for (TlvMessage item : body.getMessage(129).getMessages(130)) {
            items.add((int) item.getShort2(3));
        }
    }
}
