package device.command;

import java.util.Map;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;
import app.protocol.TlvMessage;

/**
 * Which of the services the app speaks the band offers (category 1, subtype 2): the request lists
 * the service ids (tag 1), the answer gives one byte per listed id, 1 for an offered service
 * (tag 2). The offered ids are then asked for their commands (SequenceTask).
 */
public class SelectionCommand {

    /**
     * The ids of the services the app speaks: those PacketCodec knows the commands of.
     */
    public static final byte[] defaults = serviceIds();

    private static byte[] serviceIds() {
        byte[] ids = new byte[PacketCodec.packetSizes.size()];
        int i = 0;
        for (Object key : ((Map) PacketCodec.packetSizes).keySet()) {
            ids[i++] = ((Integer) key).byteValue();
        }
        return ids;
    }

    public static class SelectionRequest extends FrameCodec2 {
        public SelectionRequest(Packet context, byte[] serviceIds) {
            super(context);
            category = 1;
            subtype = 2;
            body = new TlvMessage().putBytes(1, serviceIds);
            parsed = true;
        }
    }

    public static class SelectionResponse extends FrameCodec2 {
        public byte[] value;

        public SelectionResponse(Packet context) {
            super(context);
            category = 1;
            subtype = 2;
        }

        @Override
        public void reset() throws PacketReadException {
            value = body.getBytes(2);
        }
    }
}
