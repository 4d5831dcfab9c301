/*
 * Takes photos on request, with the camera's life tied to the preview surface. onCreate keeps the
 * screen on over the lock screen, registers a receiver for the shutter and close actions, and then
 * either asks for the camera permission or starts the preview; startPreview only attaches the
 * surface callback, and the camera is opened in surfaceCreated and released when the surface goes
 * or the screen is destroyed. takePicture lets one capture run at a time; its callback writes the
 * JPEG bytes through MediaStore and then either closes the screen or restarts the preview.
 */
package com.mc.xiaomi1.ui.button;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.R;

import java.io.OutputStream;

/**
 * Takes photos for the band and the watch. Opened by a band button it shows the preview of the
 * rear ("cameraMode" 0) or front (1) camera, takes one photo and closes. Opened by the watch's
 * camera request it stays open: the watch's shutter broadcast takes a photo, its close broadcast
 * closes the screen. Photos go to the phone's Pictures folder.
 */
@SuppressWarnings("deprecation")
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    public static final String ACTION_TAKE_PICTURE = "a57dc4d0-ef8d-4ad8-a7bb-0d53dbc63e15";
    public static final String ACTION_CLOSE = "21674282-5484-40c9-9e7d-3c1848ff6230";

    /**
     * Null until surfaceCreated opens it and again after releaseCamera; takePicture does nothing
     * while it is null.
     */
    public Camera camera;
    public boolean fromWatch;
    /**
     * True from the start of a capture until its callback runs, so a second shutter broadcast in
     * between is dropped.
     */
    public boolean takingPicture;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_TAKE_PICTURE.equals(intent.getAction())) {
                takePicture();
            } else if (ACTION_CLOSE.equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the screen show over the lock screen, turn the display on and stay on while the
        // photo is taken.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_camera);

        fromWatch = getIntent().getBooleanExtra("5793f3ea-7842-4ed2-bd90-b6a0f3cbc590", false);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_TAKE_PICTURE);
        filter.addAction(ACTION_CLOSE);
        // Registered before the permission check so every path through onCreate has registered it,
        // which keeps the unconditional unregister in onDestroy balanced. RECEIVER_NOT_EXPORTED
        // means only broadcasts from this app reach it.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The preview starts once the answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        startPreview();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is cancelled, is treated as a refusal and closes
        // the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startPreview();
        } else {
            finish();
        }
    }

    public final void startPreview() {
        SurfaceView surfaceView = findViewById(R.id.surfaceViewCamera);
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * The first camera facing the side the mode asks for, or the first camera at all.
     */
    public final int findCameraId() {
        // cameraMode 1 asks for the front camera; 0, a missing extra or any other value asks for
        // the rear one.
        int facing = getIntent().getIntExtra("cameraMode", 0) == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // No camera faces that way, so the first camera is used; if there is none, Camera.open
        // fails and surfaceCreated shows the error and closes.
        return 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Any failure to open the camera or attach the preview shows the error and closes the
            // screen.
            camera = Camera.open(findCameraId());
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.failed) + "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // A band button takes one photo once the preview has settled.
        if (!fromWatch) {
            // The one-second delay gives the preview time to settle before the single photo.
            findViewById(R.id.surfaceViewCamera).postDelayed(new Runnable() {
                @Override
                public void run() {
                    takePicture();
                }
            }, 1000L);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is freed whenever the surface goes, and surfaceCreated opens it again if the
        // surface comes back.
        releaseCamera();
    }

    /**
     * One photo at a time; the preview starts again after it, or the screen closes when a band
     * button opened it.
     */
    public final void takePicture() {
        if (camera == null || takingPicture) {
            return;
        }
        takingPicture = true;
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // Cleared first so the next shutter request is accepted even if saving fails.
                takingPicture = false;
                savePicture(data);
                if (!fromWatch) {
                    finish();
                    return;
                }
                try {
                    // The camera stops its preview after a capture, so it is restarted here to let
                    // the watch take another photo.
                    cam.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void savePicture(byte[] data) {
        ContentValues values = new ContentValues();
        // Named from the current time in milliseconds, for example IMG_1700000000000.jpg, so
        // photos taken at different moments do not share a name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // A null uri means the gallery entry could not be made, so nothing is written.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            Toast.makeText(this, getString(R.string.failed), Toast.LENGTH_LONG).show();
            return;
        }
        // try-with-resources closes the stream; a failure to open or write shows the error instead
        // of the done message.
        try (OutputStream out = getContentResolver().openOutputStream(uri)) {
            out.write(data);
            Toast.makeText(this, getString(R.string.done), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.failed) + "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public final void releaseCamera() {
        if (camera != null) {
            // The field is set to null afterwards, so the second call, from surfaceDestroyed and
            // then onDestroy, does nothing.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, which happens on every path.
        unregisterReceiver(receiver);
        releaseCamera();
    }
}
