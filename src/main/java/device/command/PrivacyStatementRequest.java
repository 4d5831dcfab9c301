/*
 * Builds a category 1, subtype 48 request listing three named statements, each as a tag 130
 * message inside tag 129; it does not set parsed.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class PrivacyStatementRequest extends FrameCodec2 {
    public PrivacyStatementRequest(Packet channel) {
        super(channel);
        this.category = 1;
        this.subtype = 48;
        // Seconds since the epoch, narrowed to int and shared by all three entries, so they carry
        // the same time.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        // Each entry holds its name at tag 3, 1 at tag 4, a string at tag 5 and the timestamp at
        // tag 6.
        TlvMessage message1 = new TlvMessage().putString(3, "software_update_service_statement").putInt2(4, 1).putString(5, "").putInt2(6, timestamp);
        TlvMessage message2 = new TlvMessage().putString(3, "device_information_management").putInt2(4, 1).putString(5, "").putInt2(6, timestamp);
        TlvMessage message = new TlvMessage().putString(3, "user_license_agreement").putInt2(4, 1).putString(5, "").putInt2(6, timestamp);
        this.body = new TlvMessage().putMessage(129, new TlvMessage().putMessage(130, message1).putMessage(130, message2).putMessage(130, message));
    }
}
