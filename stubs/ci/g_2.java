// Stand-in for the camera library Fotoapparat (io.fotoapparat), which no registry serves: its lens
// position selectors, under the name the callers use: c() picks the front camera, a() the back
// one.
package ci;

import android.hardware.Camera;

public final class g_2 {
    private final int facing;

    private g_2(int facing) {
        this.facing = facing;
    }

    /** The front camera. */
    public static g_2 c() {
        return new g_2(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /** The back camera. */
    public static g_2 a() {
        return new g_2(Camera.CameraInfo.CAMERA_FACING_BACK);
    }
}
