/*
 * Splits a frame into a type byte and a payload, first swapping in the decoded frame when decoding
 * returns one.
 */
package app.packet;

import app.protocol.FrameCodec2;
import app.protocol.PacketCipher;
import app.protocol.Packet;

public class RawPayloadMessage extends FrameCodec2 {
    public byte type;
    public byte[] payload;

    public RawPayloadMessage(Packet session) {
        super(session);
    }

    @Override
    public void reset() {
        byte[] decoded = PacketCipher.decodeFrame(rawData, "", session.getType());
        if (decoded != null) {
            rawData = decoded.clone();
        }
        type = rawData[2];
        // The frame needs at least three bytes; a 10-byte frame gives rawData[2] as type and a
        // 7-byte payload.
        payload = new byte[rawData.length - 3];
        System.arraycopy(rawData, 3, payload, 0, rawData.length - 3);
    }
}
