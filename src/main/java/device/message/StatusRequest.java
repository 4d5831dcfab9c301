/*
 * Builds a category 2, subtype 5 request whose body is only an empty tag 1.
 */
package device.message;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

// 发送状态请求
public class StatusRequest extends FrameCodec2 {
    public StatusRequest(Packet packet) {
        super(packet);
        this.category = 2;
        this.subtype = 5;
        this.body = new TlvMessage().putEmpty(1);
        this.parsed = true;
    }
}
