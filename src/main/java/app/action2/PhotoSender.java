/*
 * Turns a bitmap into a JPEG, Base64-encodes it and sends the text over the BLE connection in
 * pieces: a header, a run of chunk messages and an end message. The caller first calls init to fix
 * the target size. It then calls prepare, or setPayload with ready text, which fills items and
 * resets index to 0, then sendHeader and sendItem, and calls advance after each piece to move on.
 * When index passes the last chunk, advance sends the end message, and the finish callback runs
 * once that send reports a result. reset clears the shared state before reuse.
 */
package app.action2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import app.config2.AppConfig;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.UserScopedSettings;

import app.lookup8.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.command.CommandHandler2;
import app.command.ResultCallback2;
import app.command.SyncResult;

import app.mirror.data.ApiResponse;
import app.mirror.data.DataResponse;
import app.mirror.data.UploadInfo;

import app.settings2.NavImageRenderer;
import app.settings2.NavImageUtils;

public class PhotoSender {
    public boolean ready;
    public String format = "jpg";

    /**
     * Target size in pixels for the resized image; init replaces these and keeps 500 x 500 only
     * when no other source gives both sides.
     */
    public int width = 500;
    public int height = 500;
    /**
     * Position of the next chunk in items; setPayload sets it to 0 and advance moves it forward by
     * one.
     */
    public int index;

    /**
     * Chunks of the Base64 payload, each a String; null until setPayload runs and again after
     * reset.
     */
    public List items;
    public Runnable onDone;
    /**
     * finishCallback is set by setPayload and run after the end message gets a result.
     */
    public Runnable finishCallback;

    public void init(Context context, String format, Runnable onDone) {
        this.format = format;
        this.onDone = onDone;

        UserScopedSettings settings = UserScopedSettings.instance;
        // A stored value of 0 on either side counts as missing and triggers the fallbacks below;
        // for example, width 480 with height 0 is dropped in favour of the screen profile's size.
        width = settings.getInt("f376e7f2-0840-4b19-8425-bb4530d9b059");
        height = settings.getInt("2f6b66e9-f164-41e8-b53e-6672760dc00b");

        // Fallback to ScreenProfile if dimensions not stored
        if (width == 0 || height == 0) {
            // Both sides come from the profile together, so width and height are never taken from
            // different sources.
            NavImageRenderer.ScreenProfile profile = NavImageRenderer.ScreenProfile.fromPreferences(UserPreferences.getInstance(context));
            if (profile != null) {
                width = profile.width;
                height = profile.height;
            }
        }

        // Fall back to defaults if dimensions are still missing
        if (width == 0 || height == 0) {
            width = 500;
            height = 500;
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void advance() {
        index++;
        // Example: with 3 chunks, the call made at index 2 moves it to 3, which is not below size
        // 3, so the end message goes out instead of a fourth chunk.
        if (index >= items.size()) {
            sendEnd();
        } else {
            sendItem();
        }
    }

    public void prepare(Context context, Bitmap bitmap, Runnable finishCallback) {
        // The JPEG is written to one fixed cache file name, so each prepare overwrites the
        // previous image.
        File cacheFile = new File(context.getCacheDir(), "ccea0a63-99f4-477b-b8fe-8f829d2f49b8");
        // Resize and fill with black background
        Bitmap resized = NavImageUtils.fitWithBackground(bitmap, -16777216, width, height);
        try {
            // Quality mode 1 gives JPEG quality 94; any other mode gives 84.
            boolean highQuality = UserPreferences.getInstance(context).getImageQualityMode() == 1;
            int quality = highQuality
                    ? 94
                    : 84;
            saveJpeg(resized, cacheFile, quality);
            // The resized copy is recycled only after it has been written, since compress still
            // reads its pixels.
            resized.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            finishCallback.run();
        }
        // Encoding reads back the saved file, so the payload is the compressed JPEG bytes, not the
        // raw bitmap.
        String base64 = encodeToBase64(cacheFile);
        setPayload(base64, finishCallback);
    }

    public void setPayload(String str, Runnable callback) {
        // Replacing items and zeroing index starts a fresh transfer; any chunk position left from
        // an earlier payload is dropped.
        items = CommandHandler2.splitIntoChunks(str, 9216);
        index = 0;
        this.finishCallback = callback;
    }

    public void sendHeader() {
        // The header carries the format and the chunk count, or 0 when no payload is set, and goes
        // out with status 2; its send result is not acted on.
        UploadInfo uploadInfo = new UploadInfo(format, items != null ? items.size() : 0);
        ApiResponse response = new DataResponse(uploadInfo);
        response.setStatus(2);
        String json = response.toJson2();
        BleConnectionManager.getInstance().getCounterMode().sendData(AppConfig.chunkChannel, AppConfig.targetId, json.getBytes(), new ResultCallback2<SyncResult>() {
            @Override
            public void onResult(SyncResult result) {
            }

            @Override
            public void onError(int code) {
            }
        });
    }


    // Helper methods

    public static String encodeToBase64(File file) {
        byte[] bytes = FileUtils.readFileBytes(file, 1048576L);
        // NO_WRAP keeps the Base64 text on one line, so the chunks carry only payload characters
        // and no line breaks.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Saves a Bitmap as JPEG to the specified file.
     */
    public static void saveJpeg(Bitmap bitmap, File outputFile, int quality) throws IOException {
        FileOutputStream fos = null;
        try {
            // The stream is closed in finally even when compress or flush throws, and a close
            // failure is dropped so it cannot hide the first error.
            fos = new FileOutputStream(outputFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignore) {
                    // ignore close error
                }
            }
        }
    }

    /**
     * Static accessor used by the callback in sendEnd, which reads the field's value at completion
     * time, not at the moment the send began.
     */
    public static Runnable getFinishCallback(PhotoSender photoSender) {
        return photoSender.finishCallback;
    }

    public void reset() {
        ready = false;
        onDone = null;
        finishCallback = null;
        items = null;
        index = 0;
    }

    public void sendItem() {
        // Sending nothing when the list is null or empty, or when index is already past the end,
        // makes a stray call harmless.
        if (items == null || items.isEmpty()) {
            return;
        }
        if (index >= items.size()) {
            return;
        }
        // Only the chunk at index is sent; moving on to the next one is left to advance.
        BleConnectionManager.getInstance().getCounterMode().sendData(AppConfig.chunkChannel, AppConfig.targetId, ((String) items.get(index)).getBytes(), new ResultCallback2<SyncResult>() {
            @Override
            public void onResult(SyncResult result) {
            }

            @Override
            public void onError(int code) {
            }
        });
    }

    public final void sendEnd() {
        // The end message is a bare response with status 3, following the header's status 2.
        ApiResponse response = new ApiResponse(3);
        String json = response.toJson2();
        BleConnectionManager.getInstance().getCounterMode().sendData(AppConfig.chunkChannel, AppConfig.targetId, json.getBytes(), new ResultCallback2<SyncResult>() {
            @Override
            public void onResult(SyncResult result) {
                // The finish callback runs only from onResult; onError does nothing.
                if (PhotoSender.getFinishCallback(PhotoSender.this) != null) {
                    PhotoSender.getFinishCallback(PhotoSender.this).run();
                }
            }

            @Override
            public void onError(int code) {
            }
        });
    }
}
