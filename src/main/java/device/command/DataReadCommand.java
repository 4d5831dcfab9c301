/*
 * Decodes a category 1, subtype 16 reply into data, or marks it as skipped.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;
import app.protocol.TlvMessage;
import java.util.List;

public class DataReadCommand extends FrameCodec2 {
    public byte[] data;
    /**
     * True only when reset found the lone tag 127 marker; data then stays null.
     */
    public boolean skipped = false;

    public DataReadCommand(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 16;
    }

    @Override
    public void reset() throws PacketReadException {
        // A lone tag 127 carrying 100000 means there is nothing to read
        if (this.body.getEntries().size() == 1 && this.body.hasTag(127) && this.body.getInt32(127).intValue() == 100000) {
            this.skipped = true;
            return;
        }
        // The array is sized by body.getLength() and filled in entry order with each entry's tag,
        // one byte per entry, starting at index 0.
        this.data = new byte[this.body.getLength()];
        int idx = 0;
        for (TlvMessage.TlvEntry entry : (List<TlvMessage.TlvEntry>) this.body.getEntries()) {
            this.data[idx] = entry.getTag();
            idx++;
        }
    }
}
