package app.camera;

import app.protocol.ErrorCodeException;
import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class CameraStatusReceiver extends FrameCodec2 {
    public enum CameraEvent {
        OPEN_CAMERA, TAKE_PICTURE, CLOSE_CAMERA
    }

    public CameraEvent event;

    public CameraStatusReceiver(Packet headPacket) {
        super(headPacket);
        this.category = 1;
        this.subtype = 41;
    }

    @Override
    public void reset() throws ErrorCodeException {
        byte b = body.getByte(1);
        // Values 1 to 3 map to events; any other byte leaves event unchanged, so it may keep a
        // value from an earlier reset or stay null.
        switch (b) {
            case 1:
                event = CameraEvent.OPEN_CAMERA;
                break;
            case 2:
                event = CameraEvent.TAKE_PICTURE;
                break;
            case 3:
                event = CameraEvent.CLOSE_CAMERA;
                break;
        }
    }
}
