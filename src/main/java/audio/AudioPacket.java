package audio;

import app.protocol.FrameCodec2;
import app.protocol.Packet;

/**
 * The band asks what the phone is playing (category 37, subtype 1); the phone answers with
 * SendAudioTask and refreshes the playback it shows.
 */
public class AudioPacket extends FrameCodec2 {

    public AudioPacket(Packet context) {
        super(context);
        category = 37;
        subtype = 1;
    }
}
