/*
 * Mirrors the screen through a virtual display into an ImageReader and sends throttled frames to
 * the band. onStartCommand either starts a new capture from the permission data, keeps the running
 * one, or shuts down. startCapture creates the projection, a dedicated handler thread, the image
 * reader and the virtual display, in that order. Frames arrive on that thread in onFrame, which
 * crops each frame to a bitmap and hands it to sendFrame. The sending flag and lastFrameTime are
 * shared between these steps and gate which frames go out. stopCapture releases the display,
 * reader, projection and thread, and shutdown also tells the band session that projection has
 * ended.
 */
package com.mc.xiaomi1;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import app.notification2.NotificationBuilder2;
import app.plugin.AppUtils;
import app.settings2.NavImageRenderer;
import app.settings2.NavImageUtils;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.settings.MediaProjectionRequestActivity;

/**
 * The foreground service that mirrors the phone screen to the band. The service's command task
 * starts it with the capture permission the request screen got (the projection data, width,
 * height and whether it mirrors the maps navigation); each new frame is drawn by the band's
 * navigation image renderer and sent with the session's sendNavImage, one at a time. The stop
 * extra ends it, and with it the band's projection.
 */
public class NotifyMediaProjectionService extends Service {

    public static final String EXTRA_DATA = "50b25a70-d15a-491a-a816-6c6e7f6d400b";
    public static final String EXTRA_MAPS = "b2dc38c6-8374-4719-b41c-d819450afd44";
    public static final String EXTRA_STOP = "b0b77d8e-3b36-4390-8cc1-08c920fa9922";
    public static final String EXTRA_FORCE = "bfa84c83-1a4e-4ed4-bc27-63e1d6c33e8c";

    /**
     * Mirroring counts as running while this notification shows (IntegrationsFragment reads it).
     */
    public static final int NOTIFICATION_ID = 10143;

    /**
     * At most one frame a second goes to the band.
     */
    private static final long FRAME_INTERVAL = 1000L;

    /**
     * Non-null while a capture runs; a start without data relies on it to decide whether there is
     * anything to keep mirroring.
     */
    public MediaProjection projection;
    public VirtualDisplay virtualDisplay;
    public ImageReader imageReader;
    public HandlerThread captureThread;
    public Handler captureHandler;
    public boolean mapsMode;
    /**
     * True while one frame is in flight; volatile because the send's completion callback clears it
     * while onFrame reads it on the capture thread.
     */
    public volatile boolean sending;
    /**
     * Zero lets the next frame pass the one-second check at once; the force extra resets it for
     * that purpose.
     */
    public long lastFrameTime;

    /**
     * Opens the screen that asks the user for the screen capture permission; its answer comes back
     * to the service's command task, which starts this service.
     */
    public static void requestCapture(Context context, boolean maps) {
        Intent intent = new Intent(context, MediaProjectionRequestActivity.class);
        // The request screen receives the mode under the plain key "maps".
        intent.putExtra("maps", maps);
        AppUtils.launch(context, intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification is posted before the stop check, so even a stop start is in the
        // foreground; on Q and above it is declared as a media projection service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, NotificationBuilder2.getInstance().buildScreenProjectionNotification(getApplicationContext()), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, NotificationBuilder2.getInstance().buildScreenProjectionNotification(getApplicationContext()));
        }
        if (intent == null || intent.getBooleanExtra(EXTRA_STOP, false)) {
            shutdown();
            return START_NOT_STICKY;
        }
        // Without the extra, the previous mode is kept.
        this.mapsMode = intent.getBooleanExtra(EXTRA_MAPS, this.mapsMode);
        Intent data = intent.getParcelableExtra(EXTRA_DATA);
        // New data always starts a fresh capture, replacing any running one. Without data, a
        // service with no projection has nothing to mirror and shuts down. With a projection
        // already running, the force extra only makes the next frame go out without waiting for
        // the interval.
        if (data != null) {
            // A width or height of 0 makes startCapture use the display size instead.
            int width = intent.getIntExtra("width", 0);
            int height = intent.getIntExtra("height", 0);
            if (!startCapture(data, width, height)) {
                shutdown();
            }
        } else if (this.projection == null) {
            shutdown();
        } else if (intent.getBooleanExtra(EXTRA_FORCE, false)) {
            this.lastFrameTime = 0L;
        }
        return START_NOT_STICKY;
    }

    public final boolean startCapture(Intent data, int width, int height) {
        // A second start first releases the previous display, reader, projection and thread, so
        // none of them is left behind.
        stopCapture();
        if (width <= 0 || height <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
            height = getResources().getDisplayMetrics().heightPixels;
        }
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            // The result code passed is RESULT_OK, and data must be the grant intent from the
            // request screen; a rejected token leaves projection null and the start fails.
            this.projection = manager.getMediaProjection(Activity.RESULT_OK, data);
        } catch (Exception ex) {
            ex.printStackTrace();
            this.projection = null;
        }
        if (this.projection == null) {
            return false;
        }
        // Projection callbacks and frame work run on their own thread, off the main looper.
        this.captureThread = new HandlerThread("screenProjection");
        this.captureThread.start();
        this.captureHandler = new Handler(this.captureThread.getLooper());
        // When the system or the user ends the projection, the whole service shuts down on the
        // capture thread.
        this.projection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                shutdown();
            }
        }, this.captureHandler);
        // Two buffers let acquireLatestImage discard an older frame in favour of the newest.
        this.imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        this.imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                onFrame(reader);
            }
        }, this.captureHandler);
        // The display matches the reader's size, and the auto-mirror flag makes it show the
        // default screen.
        this.virtualDisplay = this.projection.createVirtualDisplay("screenProjection", width, height,
                getResources().getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                this.imageReader.getSurface(), null, this.captureHandler);
        return true;
    }

    /**
     * Takes the latest frame; it is sent only when the band took the previous one and a second has
     * passed.
     */
    public final void onFrame(ImageReader reader) {
        Image image = null;
        try {
            image = reader.acquireLatestImage();
            // A skipped frame is still closed in the finally block; an unclosed image would use up
            // the reader's two buffers and stop further frames.
            if (image == null || this.sending || System.currentTimeMillis() - this.lastFrameTime < FRAME_INTERVAL) {
                return;
            }
            BleConnectionManager connection = BleConnectionManager.getInstance();
            // With no session, a session that is not ready, or one that is busy, the frame is
            // dropped and lastFrameTime is left alone, so the next frame is tried at once.
            if (connection == null || connection.mode == null || !connection.isReady() || connection.isBusy()) {
                return;
            }
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int pixelStride = plane.getPixelStride();
            // Rows may be wider than the image. For example, width 1080, pixel stride 4 and row
            // stride 4352 give 32 padding bytes, which is 8 extra pixels, so a 1088-wide bitmap is
            // filled and then cropped to 1080.
            int rowPadding = plane.getRowStride() - pixelStride * image.getWidth();
            Bitmap padded = Bitmap.createBitmap(image.getWidth() + rowPadding / pixelStride, image.getHeight(), Bitmap.Config.ARGB_8888);
            padded.copyPixelsFromBuffer(buffer);
            Bitmap frame = Bitmap.createBitmap(padded, 0, 0, image.getWidth(), image.getHeight());
            // The time is taken before sending, so even a send that returns early makes the next
            // frame wait a second.
            this.lastFrameTime = System.currentTimeMillis();
            sendFrame(connection, frame);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (image != null) {
                image.close();
            }
        }
    }

    public final void sendFrame(BleConnectionManager connection, Bitmap frame) throws Exception {
        NavImageRenderer renderer = NavImageUtils.createRenderer(UserPreferences.getInstance(getApplicationContext()), this.mapsMode);
        // Without a renderer, or without encoded bytes, nothing is sent and sending stays false.
        if (renderer == null) {
            return;
        }
        byte[] img = renderer.encodeBitmap(getApplicationContext(), frame, false, false);
        if (img == null || img.length == 0) {
            return;
        }
        // Every frame reuses one cache file; while sending is true, onFrame returns before
        // reaching here, so the file is never rewritten during a send.
        File cacheFile = new File(getCacheDir(), "screenProjection");
        cacheFile.delete();
        FileOutputStream out = new FileOutputStream(cacheFile);
        try {
            out.write(img);
        } finally {
            out.close();
        }
        Uri uri = GenericFileProvider.getUriForFile(getApplicationContext(), cacheFile);
        // The flag is set before the call so that frames arriving during the send are skipped; the
        // completion callback clears it.
        this.sending = true;
        boolean sent = connection.mode.sendNavImage(uri, new Runnable() {
            @Override
            public void run() {
                sending = false;
            }
        });
        // A send that is not accepted clears the flag so a later frame can try again; an accepted
        // one marks the band's projection as active.
        if (!sent) {
            this.sending = false;
        } else {
            connection.projectionActive = true;
        }
    }

    public final void stopCapture() {
        if (this.virtualDisplay != null) {
            this.virtualDisplay.release();
            this.virtualDisplay = null;
        }
        if (this.imageReader != null) {
            this.imageReader.close();
            this.imageReader = null;
        }
        // The field is cleared before stop(), so when stop() triggers the onStop callback,
        // shutdown's own stopCapture finds no projection to stop again.
        MediaProjection current = this.projection;
        this.projection = null;
        if (current != null) {
            current.stop();
        }
        if (this.captureThread != null) {
            // quitSafely lets messages already queued on the capture thread finish before the
            // thread ends.
            this.captureThread.quitSafely();
            this.captureThread = null;
            this.captureHandler = null;
        }
        // Reset so that a send that never completed cannot block frames from a later capture.
        this.sending = false;
    }

    public final void shutdown() {
        stopCapture();
        BleConnectionManager connection = BleConnectionManager.getInstance();
        if (connection != null && connection.mode != null) {
            // Unlike onDestroy, shutdown also ends the band session's projection and clears its
            // active flag.
            connection.mode.stopProjection();
        }
        if (connection != null) {
            connection.projectionActive = false;
        }
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Only the capture is released here; the band session is not told to stop.
        stopCapture();
        super.onDestroy();
    }
}
