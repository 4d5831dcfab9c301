/*
 * Decodes a device-information response into one DeviceInfo object, overwriting its fields in
 * place on each reset, so anyone holding that reference sees the new values.
 */
package commands2;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class ReadDeviceInfoCommand extends FrameCodec2 {
    public DeviceInfo deviceInfo = new DeviceInfo();

    public ReadDeviceInfoCommand(Packet packet) {
        super(packet);
    }

    @Override
    public void reset() throws ErrorCodeException {
        this.deviceInfo.type = body.getByte(1);
        this.deviceInfo.name = body.getString(2);
        this.deviceInfo.version = body.getShort2(3);
        this.deviceInfo.subtype = body.getByte(4);
        this.deviceInfo.revision = body.getShort2(5);
        this.deviceInfo.id = body.getInt32(6);
        this.deviceInfo.model = body.getShort2(7);
        this.deviceInfo.capacity = body.getInt32(8);

        // Tag 9 is optional: when it is absent, status keeps its previous value, which is 0 on the
        // first reset.
        if (this.body.hasTag(9)) {
            this.deviceInfo.status = body.getByte(9);
        }
    }
}
