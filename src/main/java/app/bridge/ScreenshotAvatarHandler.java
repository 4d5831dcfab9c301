/*
 * Receives watch screenshots through the router and saves them as PNG images. The peer first sends
 * JSON parameters to onReceive, which parses them with Gson into settings and replies with an
 * operateType 3 status. Only after settings are accepted can onMessage decode an image, optionally
 * cut it into a bordered circle sized from settings, and save it. It saves via MediaStore on
 * Android Q and later, or to the app's external files directory on older versions. Every onMessage
 * call ends with an operateType 2 reply naming the file, with status 1 or 2, and
 * sendPermissionStatus sends a fixed operateType 1 message.
 */
package app.bridge;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class ScreenshotAvatarHandler extends CommandClient {
    // Watch shape values: 1=circle, 2=rect
    public final int modeCircle = 1;
    public final int modeRect = 2;

    // Border colors
    public final int strokeColor = Color.BLACK;
    public final int fillColor = Color.WHITE;

    /**
     * Stays null until onReceive accepts a parameter message; while it is null, onMessage answers
     * every image with failure. Only a successful parse with compressionAlgorithm 1 replaces it,
     * so a rejected message keeps the previous settings.
     */
    public WatchFaceParams settings = null;

    public ScreenshotAvatarHandler(MessageRouter router) {
        super(router);
    }

    /**
     * Registry key of this client.
     */
    public static String handlerKey() {
        // Each of the 25 bytes is the low eight bits of a shifted constant, decoded with the
        // platform default charset.
        return new Object() {
            int i;
            public String toString() {
                byte[] by = new byte[25];
                i = 1695059209;
                by[0] = (byte) (i >>> 5);
                i = 1227511673;
                by[1] = (byte) (i >>> 4);
                i = -506745373;
                by[2] = (byte) (i >>> 14);
                i = -221058165;
                by[3] = (byte) (i >>> 9);
                i = -1436840090;
                by[4] = (byte) (i >>> 14);
                i = 1764122827;
                by[5] = (byte) (i >>> 24);
                i = -1103466295;
                by[6] = (byte) (i >>> 15);
                i = 630592901;
                by[7] = (byte) (i >>> 18);
                i = -519270118;
                by[8] = (byte) (i >>> 13);
                i = -748893521;
                by[9] = (byte) (i >>> 9);
                i = 495694320;
                by[10] = (byte) (i >>> 22);
                i = -1363233657;
                by[11] = (byte) (i >>> 7);
                i = 209395392;
                by[12] = (byte) (i >>> 11);
                i = 1392716171;
                by[13] = (byte) (i >>> 11);
                i = -877251217;
                by[14] = (byte) (i >>> 22);
                i = 901353518;
                by[15] = (byte) (i >>> 15);
                i = 1528624169;
                by[16] = (byte) (i >>> 19);
                i = 1397639112;
                by[17] = (byte) (i >>> 13);
                i = -795618520;
                by[18] = (byte) (i >>> 3);
                i = 1705583693;
                by[19] = (byte) (i >>> 24);
                i = 2122331879;
                by[20] = (byte) (i >>> 4);
                i = -590888895;
                by[21] = (byte) (i >>> 22);
                i = 48662448;
                by[22] = (byte) (i >>> 12);
                i = 208704379;
                by[23] = (byte) (i >>> 3);
                i = -1973098685;
                by[24] = (byte) (i >>> 4);
                return new String(by);
            }
        }.toString();
    }

    public static ScreenshotAvatarHandler find(MessageRouter router) {
        // Returns whatever the router holds under handlerKey, cast to this type;
        // ScreenshotUriHandler checks the result for null before registering a new instance.
        return (ScreenshotAvatarHandler) router.getHandler(handlerKey());
    }

    /**
     * Save using MediaStore API.
     * <p>
     * The file is stored under Pictures/Screenshots with the given display name.
     */
    public final boolean saveToMediaStore(String FileName, Bitmap bitmap) {
        // RELATIVE_PATH and IS_PENDING exist only from Android Q, which is why saveImage calls
        // this method only on Q and later.
        String relativePath = Environment.DIRECTORY_PICTURES
                + File.separator + "Screenshots";

        // 1. Build URI via MediaStore
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, FileName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");

        // Mark as pending while writing
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

        ContentResolver contentResolver = App.AppHolder().host.requireContext().getContentResolver();
        // insert creates the row before any bytes are written; a null Uri means no row exists, so
        // there is nothing to update.
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        if (uri == null) {
            contentValues.clear();
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            return false;
        }

        try {
            // 2. Save to uri
            OutputStream outputStream = contentResolver.openOutputStream(uri);
            if (outputStream != null) {
                // The quality argument of 100 has no effect for PNG, which is lossless.
                boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                if (isSuccess) {
                    // 3. After saving, clear the pending state
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    // Clearing IS_PENDING makes the finished image visible to other apps; the
                    // stream is closed after the update.
                    contentResolver.update(uri, contentValues, null, null);
                    outputStream.close();
                    return true;
                }
                outputStream.close();
            }
        } catch (Exception e) {
            // Handled below
        }

        // 4. Reset the pending state when saving fails
        contentValues.clear();
        // After the clear, only IS_PENDING is sent, so a row left by a failed or partial write is
        // marked not pending and the method reports false.
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
        contentResolver.update(uri, contentValues, null, null);
        return false;
    }

    public void sendPermissionStatus() {
        // The status is fixed text, so every call sends the same operateType 1 message with
        // hasPermission 1.
        String json = buildPermissionJson();

        byte[] msgBuf = json.getBytes(StandardCharsets.UTF_8);
        sendRequest(msgBuf, null);
    }

    public final String buildPermissionJson() {
        return "{\"operateType\": 1, \"statusCode\": 1, \"hasPermission\": 1}";
    }

    @Override
    public String getDeviceId() {
        // Nine bytes built with the same shift-and-truncate scheme as handlerKey.
        return new Object() {
            int i;
            public String toString() {
                byte[] by = new byte[9];
                i = 619562288;
                by[0] = (byte) (i >>> 4);
                i = 728560468;
                by[1] = (byte) (i >>> 9);
                i = 242722603;
                by[2] = (byte) (i >>> 21);
                i = -1360526371;
                by[3] = (byte) (i >>> 17);
                i = 494534037;
                by[4] = (byte) (i >>> 2);
                i = 1303585776;
                by[5] = (byte) (i >>> 21);
                i = -276659172;
                by[6] = (byte) (i >>> 4);
                i = -9402480;
                by[7] = (byte) (i >>> 16);
                i = 836508328;
                by[8] = (byte) (i >>> 14);
                return new String(by);
            }
        }.toString();
    }

    @Override
    public String getDeviceName() {
        // The device name is the registry key itself.
        return handlerKey();
    }

    @Override
    public String getModel() {
        // A 27-byte string assembled like the others.
        return new Object() {
            int i;
            public String toString() {
                byte[] by = new byte[27];
                i = -764405550;
                by[0] = (byte) (i >>> 6);
                i = 1707057045;
                by[1] = (byte) (i >>> 18);
                i = 457983098;
                by[2] = (byte) (i >>> 22);
                i = -198085335;
                by[3] = (byte) (i >>> 11);
                i = 439635275;
                by[4] = (byte) (i >>> 15);
                i = 485202662;
                by[5] = (byte) (i >>> 17);
                i = -488034171;
                by[6] = (byte) (i >>> 7);
                i = 1231642066;
                by[7] = (byte) (i >>> 6);
                i = -1662626176;
                by[8] = (byte) (i >>> 12);
                i = -688543805;
                by[9] = (byte) (i >>> 10);
                i = 1561042855;
                by[10] = (byte) (i >>> 14);
                i = -340259584;
                by[11] = (byte) (i >>> 19);
                i = 784508103;
                by[12] = (byte) (i >>> 17);
                i = 30469672;
                by[13] = (byte) (i >>> 18);
                i = -932417271;
                by[14] = (byte) (i >>> 13);
                i = 635591186;
                by[15] = (byte) (i >>> 6);
                i = -320158995;
                by[16] = (byte) (i >>> 4);
                i = 28956021;
                by[17] = (byte) (i >>> 15);
                i = 473016792;
                by[18] = (byte) (i >>> 15);
                i = -2012450294;
                by[19] = (byte) (i >>> 8);
                i = -2111460192;
                by[20] = (byte) (i >>> 5);
                i = -1838574353;
                by[21] = (byte) (i >>> 10);
                i = -311039268;
                by[22] = (byte) (i >>> 1);
                i = 1667560910;
                by[23] = (byte) (i >>> 2);
                i = 879573747;
                by[24] = (byte) (i >>> 23);
                i = 861527038;
                by[25] = (byte) (i >>> 6);
                i = 2011658054;
                by[26] = (byte) (i >>> 4);
                return new String(by);
            }
        }.toString();
    }

    @Override
    public void onMessage(String fileName, byte[] msg) {
        // Each early return sends statusCode 2 with the same fileName, so the peer gets exactly
        // one reply per message.
        if (msg == null) {
            String saveResult = buildSaveResultJson(fileName, 2);
            sendRequest(saveResult.getBytes(StandardCharsets.UTF_8), null);
            return;
        }

        if (settings == null) {
            String saveResult = buildSaveResultJson(fileName, 2);
            sendRequest(saveResult.getBytes(StandardCharsets.UTF_8), null);
            return;
        }

        Bitmap bitmap = null;
        // Only algorithm 1 is decoded, as image bytes BitmapFactory reads; settings accepted by
        // onReceive always carry 1. A decode failure yields null, which leads to a failure reply.
        if (settings.compressionAlgorithm == 1) {
            bitmap = BitmapFactory.decodeByteArray(msg, 0, msg.length);
        }

        if (bitmap == null) {
            String saveResult = buildSaveResultJson(fileName, 2);
            sendRequest(saveResult.getBytes(StandardCharsets.UTF_8), null);
            return;
        }

        // With cutout 1 the bitmap is reshaped according to watchType; otherwise it is saved as
        // decoded.
        if (settings.cutout == 1) {
            bitmap = applyShape(bitmap);
        }

        if (bitmap == null) {
            String saveResult = buildSaveResultJson(fileName, 2);
            sendRequest(saveResult.getBytes(StandardCharsets.UTF_8), null);
            return;
        }

        // Android Q and above saves via MediaStore, older versions to the app's external files dir
        boolean isSuccess = saveImage(fileName, bitmap);
        // A false result covers both a MediaStore failure and a file name that resolves outside
        // the external files directory.
        if (!isSuccess) {
            String saveResult = buildSaveResultJson(fileName, 2);
            sendRequest(saveResult.getBytes(StandardCharsets.UTF_8), null);
            return;
        }

        String saveResult = buildSaveResultJson(fileName, 1);
        sendRequest(saveResult.getBytes(StandardCharsets.UTF_8), null);
    }

    // ---------------------------------------------------------------------------------------------

    // Send save result
    // operateType: int, constant 2
    // fileName: string, image file name
    // statusCode: int, 1 indicates save success, 2 indicates failure
    public final String buildSaveResultJson(String fileName, int statusCode) {
        // Built by joining strings: for file a.png and status 1 the result is {"operateType": 2,
        // "fileName": "a.png", "statusCode": 1}.
        return "{\"operateType\": 2, \"fileName\": \"" + fileName + "\", \"statusCode\": " + statusCode + "}";
    }

    // Send status information
    // operateType: int, specified as 3
    // statusCode: int, 1 indicates the parameters were accepted, 2 indicates they were rejected
    public final String buildStatusJson(int statusCode) {
        // For statusCode 2 this yields {"operateType": 3, "statusCode": 2}, the reply onReceive
        // sends for rejected parameters.
        return "{\"operateType\": 3, \"statusCode\": " + statusCode + "}";
    }

    // Crop to circle
    public final Bitmap cropCircle(Bitmap source, int width, int height) {
        // The new bitmap starts fully transparent, so after the SRC_IN draw only pixels inside the
        // circle keep the source colour.
        Bitmap bitmap = Bitmap.createBitmap(width, height, source.getConfig());

        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // The opaque circle acts as a mask. Its radius is half the smaller side, so a 238 by 238
        // target gets radius 119, centred at 119,119.
        canvas.drawCircle(width / 2.0f, height / 2.0f, Math.min(width, height) / 2.0f, paint);
        // SRC_IN keeps the source only where the destination is already opaque, which means inside
        // the circle drawn just above.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The filter turns on anti-aliasing and bitmap filtering for later draws on this canvas,
        // smoothing the masked edge. The source is then shifted by startPointX - 1 and startPointY
        // - 1, so a start point of 1,1 draws it unshifted.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // Adjust offset
        canvas.drawBitmap(source, (float) (settings.startPointX - 1), (float) (settings.startPointY - 1), paint);
        return bitmap;
    }

    // Inset width/height by 2 px
    public final int insetHeight(int h) {
        // Removes the 2 px taken by the ring, so a height of 240 gives 238.
        return h - 2;
    }

    public final int insetWidth(int w) {
        return w - 2;
    }

    // Apply shape based on watch type
    // Flag explanation: 1=circle, 2=square
    public final Bitmap applyShape(Bitmap source) {
        // A null input is returned as null, and onMessage treats that as a failed save.
        if (source == null) return null;

        // settings must be non-null here; onMessage calls this method only after checking it.
        int mode = settings.watchType;

        if (mode == modeCircle) {
            return createBorderedCircle(source);
        } else if (mode == modeRect) {
            // The rectangular mode returns the same bitmap object untouched.
            return passThrough(source);
        }

        return source; // Keep as-is by default
    }

    // Create circular border
    public final Bitmap createBorderedCircle(Bitmap source) {
        // For photoWidth 240 the cropped image is 238 wide and the canvas is 242. The ring is
        // centred at 121 with radius 120, so the 2 px stroke spans 119 to 121 and meets the edge
        // of the image, whose radius is 119.
        int cropWidth = insetWidth(settings.photoWidth);
        int cropHeight = insetHeight(settings.photoHeight);
        int originWidth = insetWidth(settings.photoWidth) + 2 * 2;
        int originHeight = insetHeight(settings.photoHeight) + 2 * 2;

        Bitmap bitmap = Bitmap.createBitmap(originWidth, originHeight, source.getConfig());

        Canvas canvas = new Canvas(bitmap);
        // Everything outside the ring stays fillColor because the canvas is filled before anything
        // else is drawn.
        canvas.drawColor(fillColor);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(strokeColor);

        canvas.drawCircle(originWidth / 2.0f, originHeight / 2.0f, Math.min(insetWidth(originWidth), insetHeight(originHeight)) / 2.0f, paint);

        Bitmap cropBitmap = cropCircle(source, cropWidth, cropHeight);
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Centres the crop: (242 - 238) / 2 gives an offset of 2 px on each side.
        float cx = (originWidth - cropWidth) / 2.0f;
        float cy = (originHeight - cropHeight) / 2.0f;
        canvas.drawBitmap(cropBitmap, cx, cy, paint1);

        return bitmap;
    }

    public final Bitmap passThrough(Bitmap source) {
        return source;
    }

    // Save via MediaStore on Android Q and above, otherwise to the app's external files dir
    public final boolean saveImage(String fileName, Bitmap bitmap) {
        // The level is checked on every save; below Q the MediaStore columns used in
        // saveToMediaStore are not available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveToMediaStore(fileName, bitmap);
        } else {
            return saveToExternalFile(fileName, bitmap);
        }
    }

    public final boolean saveToExternalFile(String fileName, Bitmap bitmap) {
        try {
            // getExternalFilesDir can return null, for example when shared storage is not
            // available; the base then falls back to the process working directory.
            File directory = App.AppHolder().getContext().getExternalFilesDir(null);
            File file = new File(directory, fileName);
            File base = directory != null ? directory : new File("").getAbsoluteFile();
            // Rejects names that resolve outside the base, such as ../x.png, so the PNG is written
            // only inside it.
            if (!isInsideDirectory(base, file)) {
                return false;
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            if (!isSuccess) {
                outputStream.close();
                return false;
            }

            outputStream.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isInsideDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator stops a sibling directory such as /data/files2 from matching the
        // base /data/files.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    @Override
    public void onReceive(byte[] data) {
        if (data != null) {
            String resultMsg = new String(data, StandardCharsets.UTF_8);

            // An empty message gets no reply at all, unlike a malformed one, which gets status 2.
            if (TextUtils.isEmpty(resultMsg)) {
                return;
            }

            WatchFaceParams model = null;
            try {
                model = new Gson().fromJson(resultMsg, WatchFaceParams.class);
            } catch (JsonSyntaxException e) {
                // Do nothing
            }

            // A parse error leaves model null, so malformed JSON and a missing or non-1
            // compressionAlgorithm are all rejected with code 2.
            int code = 1;
            if (model == null || model.compressionAlgorithm != 1) {
                code = 2;
            }

            if (code == 1) {
                // Only accepted parameters replace settings; a rejected message leaves the earlier
                // settings in place for later images.
                settings = model;
            }

            String json = buildStatusJson(code);
            // Every non-empty message gets exactly one status reply.
            sendRequest(json.getBytes(StandardCharsets.UTF_8), null);
        }
    }

    @Override
    public void onReady() {
        // Do nothing
    }

    @Override
    public void onDisconnected() {
        // Do nothing
    }
}
