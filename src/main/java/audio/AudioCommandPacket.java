package audio;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;

/**
 * A playback control from the band (category 37, subtype 3): the button pressed at tag 1 and the
 * volume it set at tag 2; either may be missing.
 */
public class AudioCommandPacket extends FrameCodec2 {

    public enum AudioCommandType {
        Unknown, Play, Pause, Previous, Next, Volume_up, Volume_down;

        /**
         * The band's button codes: 1 play, 2 pause, 3 previous, 4 next, 5 volume up, 6 volume
         * down; any other code is Unknown.
         */
        public static AudioCommandType fromCode(int code) {
            switch (code) {
                case 1:
                    return Play;
                case 2:
                    return Pause;
                case 3:
                    return Previous;
                case 4:
                    return Next;
                case 5:
                    return Volume_up;
                case 6:
                    return Volume_down;
                default:
                    return Unknown;
            }
        }
    }

    public boolean hasAction;
    public AudioCommandType action = AudioCommandType.Unknown;
    public boolean hasVolume;
    public byte volume;

    public AudioCommandPacket(Packet context) {
        super(context);
        category = 37;
        subtype = 3;
    }

    @Override
    public void reset() throws PacketReadException {
        hasAction = body.hasTag(1);
        if (hasAction) {
            action = AudioCommandType.fromCode(body.getByte(1) & 0xFF);
        }
        hasVolume = body.hasTag(2);
        if (hasVolume) {
            volume = body.getByte(2);
        }
    }
}
