/*
 * Builds a category 7, subtype 1 data request nested as 129, then 130, then the fields: cmd under
 * tag 3 and a live flag under tag 4.
 */
package device.command2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class DeviceDataRequest extends FrameCodec2 {

    public DeviceDataRequest(Packet context, byte cmd, byte type, int chunk, int offset, short totalChunks){
        super(context);

        category = 7;
        subtype = 1;

        // Only type 1 counts as live; any other type sends 0.
        int isLive = type == 1 ? 1 : 0;

        TlvMessage dataTlv = new TlvMessage()
                .putByte(3, cmd)
                .putByte(4, (byte) isLive);

        // A chunk of -1 leaves tag 5 out entirely.
        if (chunk != -1) {
            dataTlv.putInt2(5, chunk);
        }

        if (isLive == 1) {
            dataTlv.putInt2(6, chunk / 30);
        }

        if (isLive == 1) {
            dataTlv.putInt2(6, chunk);
        }

        body = new TlvMessage().putMessage(129, new TlvMessage().putMessage(130, dataTlv));
    }
}
