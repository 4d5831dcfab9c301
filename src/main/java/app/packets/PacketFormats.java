package app.packets;

import app.protocol.FrameCodec2;
import app.protocol.Packet;

/**
 * The data sync messages of category 52.
 */
public class PacketFormats {

    /**
     * The band's answer in a data sync (category 52, subtype 1); its fields stay in the body.
     */
    public static class ResponsePacket extends FrameCodec2 {
        public ResponsePacket(Packet context) {
            super(context);
            category = 52;
            subtype = 1;
        }
    }
}
