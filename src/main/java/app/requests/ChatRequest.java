package app.requests;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Gives the band the user profile data it keeps and the phone's name (category 26, subtype 5):
 * the profile bytes at tag 1, the name at tag 2.
 */
public class ChatRequest extends FrameCodec2 {

    public ChatRequest(Packet context, byte[] profileData, String phoneName) {
        super(context);
        category = 26;
        subtype = 5;
        body = new TlvMessage()
                .putBytes(1, profileData == null ? new byte[0] : profileData)
                .putString(2, phoneName == null ? "" : phoneName);
        parsed = true;
    }
}
