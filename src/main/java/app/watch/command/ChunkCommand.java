package app.watch.command;

import app.protocol.DataException;
import app.protocol.DecodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Outgoing satellite data (category 28, subtype 5): the bytes the band asked for, cut into the
 * packets of the size it gave; each packet is its number (from 0) and its part of the data, sent
 * as they are.
 */
public class ChunkCommand extends FrameCodec2 {
    public ChunkCommand(Packet packet) {
        super(packet);

        this.category = 0x1C;
        this.subtype = 0x05;
        parsed = true;
    }

    /**
     * The frames of count packets of at most packetSize bytes each.
     */
    public List buildChunks(byte[] data, short packetSize, int count) throws DataException {
        if (data == null || packetSize <= 0) {
            throw new DataException("No data or packet size");
        }
        List frames = new ArrayList();
        for (int i = 0; i < count; i++) {
            int start = i * packetSize;
            if (start >= data.length) {
                break;
            }
            byte[] part = Arrays.copyOfRange(data, start, Math.min(data.length, start + packetSize));
            byte[] payload = new byte[part.length + 1];
            payload[0] = (byte) i;
            System.arraycopy(part, 0, payload, 1, part.length);
            setPayload(payload);
            try {
                frames.addAll(encodeBody());
            } catch (DecodeException e) {
                throw new DataException("Packet cannot be built", e);
            }
        }
        return frames;
    }
}
