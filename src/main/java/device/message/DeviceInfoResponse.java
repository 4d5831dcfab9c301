/*
 * Response frame of category 2, subtype 16 whose reset copies body tags 1 to 6 into status,
 * encoding, flags, deviceName, hardwareVersion and serialNumber; absent tags leave those fields
 * unchanged.
 */
package device.message;

import java.nio.charset.StandardCharsets;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class DeviceInfoResponse extends FrameCodec2 {
    public int encoding = 0;
    public int flags = 0;
    public String deviceName;
    public String hardwareVersion;
    public String serialNumber;
    public int status = 0;

    public DeviceInfoResponse(Packet packet) {
        super(packet);
        category = 2;
        subtype = 16;
    }

    @Override
    public void reset() throws ErrorCodeException {
        if (this.body.hasTag(1)) {
            this.status = this.body.getInteger(1);
        }
        if (this.body.hasTag(2)) {
            this.encoding = this.body.getInteger(2);
        }
        if (this.body.hasTag(3)) {
            this.flags = this.body.getInteger(3);
        }
        if (this.body.hasTag(4)) {
            this.deviceName = this.body.getString(4);
        }
        if (this.body.hasTag(5)) {
            this.hardwareVersion = this.body.getString(5);
        }
        if (this.body.hasTag(6)) {
            // Tag 2 is read first because it decides how tag 6 is decoded: encoding 3 reads the
            // serial number as UTF-16, which in Java honours a byte-order mark and otherwise
            // assumes big-endian; other values use getString.
            if (this.encoding == 3) {
                this.serialNumber = new String(this.body.getBytes(6), StandardCharsets.UTF_16);
            } else {
                this.serialNumber = this.body.getString(6);
            }
        }
    }
}
