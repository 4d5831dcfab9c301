/*
 * Reads the band's status answer into a map from each field tag to its raw value bytes, rebuilt on
 * each reset.
 */
package tables;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;
import app.protocol.TlvMessage;

import java.util.TreeMap;

/**
 * The band's status information (answer to FieldSelectorBlock): each field it sent, by tag.
 */
public class InfoParser extends FrameCodec2 {

    public TreeMap<Integer, byte[]> info = new TreeMap<>();

    public InfoParser(Packet context) {
        super(context);
        category = 39;
        subtype = 1;
    }

    @Override
    public void reset() throws PacketReadException {
        info = new TreeMap<>();
        for (TlvMessage.TlvEntry entry : body.getEntries()) {
            // The mask keeps tags in 0 to 255; a repeated tag keeps its last value.
            info.put(entry.getTag() & 0xFF, entry.getValue());
        }
    }
}
