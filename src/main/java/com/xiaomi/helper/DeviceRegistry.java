package com.xiaomi.helper;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * The phone's flashlight as the band's button turns it on and off: start looks for a camera with
 * a flash, setActive switches its torch, and every step runs in order on the helper's own thread.
 * The service keeps the one in use (BaseService.notifyHelper).
 */
public class DeviceRegistry {

    public interface Listener {
        void onPrepared();

        void onReleased();

        /** success is false when the phone has no camera with a flash. */
        void onResult(boolean success);
    }

    public final Context context;
    public final HandlerThread thread;
    public final Handler handler;
    public Listener listener;
    public String cameraId;
    public boolean active;

    public DeviceRegistry(Context context) {
        this.context = context.getApplicationContext();
        this.thread = new HandlerThread("flashlight");
        this.thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Finds the first camera with a flash; the listener hears onPrepared when there is one, then
     * onResult.
     */
    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cameraId = findFlashCamera();
                if (listener != null) {
                    if (cameraId != null) {
                        listener.onPrepared();
                    }
                    listener.onResult(cameraId != null);
                }
            }
        });
    }

    private String findFlashCamera() {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    return id;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Switches the torch on or off, after the steps already queued.
     */
    public void setActive(final boolean active) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                switchTorch(active);
            }
        });
    }

    private void switchTorch(boolean on) {
        if (cameraId == null) {
            return;
        }
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            if (manager != null) {
                manager.setTorchMode(cameraId, on);
                active = on;
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the task on the helper's thread once the steps queued before it are done.
     */
    public void stopThen(Runnable task) {
        handler.post(task);
    }

    /**
     * Turns the torch off at once; the helper stays usable.
     */
    public void stopInternal() {
        if (active) {
            switchTorch(false);
        }
    }

    /**
     * Turns the torch off and ends the helper's thread; the listener hears onReleased.
     */
    public void release() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopInternal();
                if (listener != null) {
                    listener.onReleased();
                }
                thread.quitSafely();
            }
        });
    }
}
