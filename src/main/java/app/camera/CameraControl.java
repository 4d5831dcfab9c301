package app.camera;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class CameraControl extends FrameCodec2 {
    public CameraControl(Packet headPacket, CameraCommand camcmd) {
        super(headPacket);

        this.category = 1;
        this.subtype = 42;

        body = new TlvMessage();
        // An unlisted command adds no tag 1, so the body goes out empty.
        switch (camcmd) {
            case ENABLE_CAMERA:
                body.putByte(1, (byte) 0);
                break;
            case CAMERA_STARTED:
                body.putByte(1, (byte) 1);
                break;
            case CAMERA_STOPPED:
                body.putByte(1, (byte) 2);
                break;
        }

        // Marked parsed and resolved up front, since this body is built locally rather than read
        // from a packet.
        this.parsed = true;
        this.resolved = true;
    }

    public enum CameraCommand {
        ENABLE_CAMERA, CAMERA_STARTED, CAMERA_STOPPED
    }
}
