/*
 * Builds an outgoing category 40, subtype 2 frame whose body carries the product id in tag 1,
 * version in tag 2 and the OS byte in tag 3, plus optional extra tags.
 */
package commands2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;
import app.tables5.FirmwareType;

public class DeviceInfoCommand extends FrameCodec2 {
    public DeviceInfoCommand(Packet packet, int version, String productId, byte os, String manufacturer, String model, String screen, String locale) {
        super(packet);
        this.category = 40;
        this.subtype = 2;
        this.body = new TlvMessage().putString(1, productId).putInt2(2, version).putByte(3, os);

        if (os == FirmwareType.HUAWEI_watchface.getCode()) {
            // Applies only to the watch-face firmware type. The id is split on underscores: for
            // "A_B", tag 5 gets "A" and tag 6 gets "B". A third part is dropped, and an id with no
            // underscore throws ArrayIndexOutOfBoundsException.
            String[] watchfaceNum = productId.split("_");
            String featureNumber = watchfaceNum[0];
            String patchNumber = watchfaceNum[1];

            this.body.putString(5, featureNumber).putString(6, patchNumber);

        }

        // Tags 8 to 12 are added together, and only when both manufacturer and model are non-null.
        if (manufacturer != null && model != null) {
            this.body.putString(8, manufacturer).putString(9, model).putEmpty(10).putString(11, screen).putString(12, locale);
        }

        this.parsed = true;
    }
}
