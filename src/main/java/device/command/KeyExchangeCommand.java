/*
 * Builds a category 1, subtype 19 command carrying encPublicKey at tag 1 and hmac at tag 2.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class KeyExchangeCommand extends FrameCodec2 {
    public KeyExchangeCommand(Packet channel, byte[] encPublicKey, byte[] hmac) {
        super(channel);
        this.category = 1;
        this.subtype = 19;
        this.body = new TlvMessage().putBytes(1, encPublicKey).putBytes(2, hmac);
        // When the channel option is 2, the channel's subtype byte is appended as tag 3.
        if (channel.getOption() == 2) {
            this.body.putByte(3, channel.getSubtype());
        }
        this.resolved = false;
        this.parsed = true;
    }
}
