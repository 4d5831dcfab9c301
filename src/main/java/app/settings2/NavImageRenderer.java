/*
 * Turns navigation notifications and images into the byte payload that a wearable screen expects.
 * A ScreenProfile, chosen from user preferences, fixes the device model, canvas size, header
 * background size and layout resource. prepare inflates that layout once, fills it from a
 * NotificationInfo, snapshots it to a bitmap and a cached PNG, and hands the bitmap to
 * uploadNotificationImage. That method centres the bitmap on a black canvas with fitToCanvas,
 * wraps it in a RenderRequest and serialises it through ByteWriter into a cache file. Bitmaps
 * passed to fitToCanvas and uploadNotificationImage are recycled on the way, so callers must not
 * reuse them.
 */
package app.settings2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.plugin.AppUtils;
import app.lookup8.BitmapUtils;
import app.notification.NotificationInfo;
import app.wearable2.ByteWriter;
import app.wearable2.DeviceModel;
import app.wearable2.ImageData;
import app.wearable2.PayloadHeader;
import app.wearable2.RenderRequest;

import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Abstract because subclasses chosen in NavImageUtils.createRenderer supply the rest of the
 * Encoder contract, such as compose, which buildWatchFaceFile calls on this type.
 */
public abstract class NavImageRenderer implements Encoder {

    /**
     * Fixed at construction. uploadNotificationImage reads its width and height directly, while
     * prepare and fitBitmap use the mutable width and height fields copied from it.
     */
    public final ScreenProfile screen;

    public int width;

    public int height;

    /**
     * Inflated on the first prepare call and reused afterwards, so every later call only rebinds
     * texts and sizes on the same view tree.
     */
    public View layoutView;

    public boolean debugMode;

    /**
     * Read only by getMaxSize here; it stays false unless other code sets it.
     */
    public boolean roundScreen;

    public NavImageRenderer(ScreenProfile screen) {
        this.screen = screen;
        this.width = screen.width;
        this.height = screen.height;
    }

    /**
     * Writes four bytes per pixel in blue, green, red, alpha order, row by row from the top-left,
     * so a 10x10 bitmap yields 400 bytes.
     */
    public static byte[] toBgraBytes(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] buf = new byte[pixels.length * 4];
        int j = 0;
        for (int i : pixels) {
            buf[j++] = (byte) Color.blue(i);
            buf[j++] = (byte) Color.green(i);
            buf[j++] = (byte) Color.red(i);
            buf[j++] = (byte) Color.alpha(i);
        }
        return buf;
    }

    /**
     * Places src centred on a black canvas of exactly canvasWidth x canvasHeight and returns that
     * canvas. An oversize image is first shrunk by the larger of the two ratios: 600x300 into
     * 300x300 gives scale 2, a 300x150 image, and a top offset of 75.
     */
    public static Bitmap fitToCanvas(Bitmap src, int canvasWidth, int canvasHeight) {
        // If already at target dimensions, return immediately
        if (src.getWidth() == canvasWidth && src.getHeight() == canvasHeight) {
            return src;
        }

        Bitmap source = src;

        if (src.getWidth() > canvasWidth || src.getHeight() > canvasHeight) {
            // Downscale to fit within bounds
            double scale = Math.max(
                    Math.max(1, src.getWidth() * 1.0 / (canvasWidth * 1.0)),
                    Math.max(1, src.getHeight() * 1.0 / (canvasHeight * 1.0))
            );
            source = Bitmap.createScaledBitmap(
                    src,
                    (int) Math.round((double) src.getWidth() / scale),
                    (int) Math.round((double) src.getHeight() / scale),
                    false
            );
            src.recycle();
        } else if (src.getWidth() < canvasWidth && src.getHeight() < canvasHeight) {
            // Upscale to fill bounds
            double scale = Math.min(
                    Math.min(1, src.getWidth() * 1.0 / (canvasWidth * 1.0)),
                    Math.min(1, src.getHeight() * 1.0 / (canvasHeight * 1.0))
            );
            source = Bitmap.createScaledBitmap(
                    src,
                    (int) Math.round((double) src.getWidth() / scale),
                    (int) Math.round((double) src.getHeight() / scale),
                    false
            );
            src.recycle();
        }

        // Create canvas bitmap with black background
        Bitmap canvasBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, source.getConfig());

        // Fill with black using Canvas
        Canvas canvas = new Canvas(canvasBitmap);
        // A plain fill paint that paints the whole canvas black, so areas the image does not cover
        // stay black.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawRect(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight(), paint);

        // Calculate center position
        int left = (canvasBitmap.getWidth() - source.getWidth()) / 2;
        // Integer division centres the image; when the leftover is odd, the extra pixel goes to
        // the right or bottom edge.
        int top = (canvasBitmap.getHeight() - source.getHeight()) / 2;

        // Draw scaled bitmap centered
        Canvas destCanvas = new Canvas(canvasBitmap);
        destCanvas.drawBitmap(source, left, top, null);

        // Past the early return, the bitmap that was drawn is recycled here, even when no scaling
        // branch ran and it is still the caller's src.
        source.recycle();

        return canvasBitmap;
    }

    /**
     * DeviceModel.MiBand9 takes the 3-byte packed layout; every other model gets 4-byte BGRA.
     */
    public static byte[] toDeviceBytes(Bitmap bitmap, DeviceModel deviceModel) {
        if (deviceModel == DeviceModel.MiBand9) {
            return toPackedRgbBytes(bitmap);
        }
        return toBgraBytes(bitmap);
    }

    /**
     * Emits three bytes per pixel: a 16-bit RGB565 colour in two bytes, then the full 8-bit alpha.
     */
    public static byte[] toPackedRgbBytes(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        byte[] result = new byte[pixels.length * 3];
        int pos = 0;

        for (int pixel : pixels) {
            int r = Color.red(pixel);
            int g = Color.green(pixel);
            int b = Color.blue(pixel);
            int a = Color.alpha(pixel);

            // Pack RGB565 into the first two bytes, alpha in the third byte
            result[pos] = (byte) (((g & 0x1C) << 3) | (b & 0xF8) >> 3);
            // The two bytes form the RGB565 value low byte first: the first byte holds green's
            // lower three bits above blue's top five, the second holds red's top five above
            // green's top three. Pure opaque red (255,0,0) gives 0x00, 0xF8, 0xFF.
            result[pos + 1] = (byte) ((r & 0xF8) | (g >> 5));
            result[pos + 2] = (byte) a;

            pos += 3;
        }

        return result;
    }


    // ===== Encoder interface implementation =====

    @Override
    public int getKeyIndex() {
        // The shorter screen side, for example 192 for a 192x490 profile; getMaxSize uses it as
        // the diameter of a round screen.
        return Math.min(this.width, this.height);
    }

    @Override
    public byte[] encodeBitmap(Context context, Bitmap bitmap, boolean minimal, boolean isFirstCall) {
        // minimal and isFirstCall are ignored here. The image is always sent without the
        // navigation sourceId, and uploadNotificationImage recycles bitmap.
        return this.uploadNotificationImage(context, bitmap, false);
    }

    @Override
    public byte[] readUriBytes(Context context, Uri mapsIconUri) {
        // Any failure, such as an unreadable URI or a decode error, is printed and turns into a
        // null result rather than an exception.
        try {
            Bitmap bmp = this.loadScaledBitmap(context, mapsIconUri);
            return this.encodeBitmap(context, bmp, true, true);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public int getMaxSize() {
        // Square screens report no margin.
        if (!this.roundScreen) {
            return 0;
        }
        float right = getKeyIndex();
        // Gives the per-side inset of the largest square that fits inside the round face. For 466:
        // round(466 * 0.7071) = 330, and (466 - 330) / 2 = 68.
        return Math.round((right - Math.round(right * Math.sqrt(2) / 2)) / 2);
    }

    @Override
    public int getSecondId() {
        return this.height;
    }

    @Override
    public EncodeResult prepare(Context context, NotificationInfo notificationData) {
        LayoutInflater inflater;
        if (this.layoutView == null) {
            inflater = AppUtils.getLayoutInflater(context);
            this.layoutView = inflater.inflate(this.screen.layoutResId, null);
        }
        // Reset on every call, so the snapshot always has a black base.
        this.layoutView.setBackgroundColor(Color.BLACK);
        LinearLayout rootView = this.layoutView.findViewById(R.id.rootView);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(this.width, this.height)));
        // Views tagged "matchParent" are forced to the full screen width. Views inflated without
        // parameters get the width and a wrap-content height (-2).
        Iterator<View> views = ((ArrayList<View>) AppUtils.findViewsByTag(rootView, "matchParent")).iterator();
        while (views.hasNext()) {
            View child = views.next();
            if (child.getLayoutParams() != null) {
                child.getLayoutParams().width = this.width;
                child.requestLayout();
            } else {
                child.setLayoutParams(new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(this.width, -2)));
            }
        }
        ((TextView) this.layoutView.findViewById(R.id.textViewTime)).setText(AppUtils.formatTimeMedium(context, System.currentTimeMillis()));
        ImageView imageView = this.layoutView.findViewById(R.id.imageViewGMapsIcon);
        // A notification's own icon takes precedence; otherwise the icon resource of its category
        // is used.
        if (notificationData.getIcon() != null) {
            imageView.setImageBitmap(notificationData.getIcon());
        } else {
            imageView.setImageResource(notificationData.getCategory().getIconRes());
        }
        ((TextView) this.layoutView.findViewById(R.id.textViewTextTitle)).setText(notificationData.getDirectionText());
        ((TextView) this.layoutView.findViewById(R.id.textViewText1)).setText(notificationData.getTextLine2());
        ((TextView) this.layoutView.findViewById(R.id.textViewText2)).setText(notificationData.getTextLine3());
        // The view is never attached to a window, so it is measured and laid out by hand at the
        // profile size before the drawing cache can capture it.
        this.layoutView.measure(this.width, this.height);
        this.layoutView.layout(0, 0, this.width, this.height);
        this.layoutView.requestLayout();
        this.layoutView.setDrawingCacheEnabled(true);
        this.layoutView.buildDrawingCache();
        // The snapshot of the laid-out view. It is saved as PNG and then also encoded for the
        // device.
        Bitmap bmp = this.layoutView.getDrawingCache();
        // Overwritten on each call. A write failure is only printed, and the URI is still returned
        // for whatever the file holds.
        File imageFile = new File(context.getCacheDir(), "nav.png");
        try {
            OutputStream os = new FileOutputStream(imageFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, os);
            os.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        EncodeResult encodeResult = new EncodeResult();
        // Passing true marks the payload as a navigation notification, so it gets the sourceId.
        encodeResult.data = this.uploadNotificationImage(context, bmp, true);
        encodeResult.uri = GenericFileProvider.getUriForFile(context, imageFile);
        return encodeResult;
    }

    @Override
    public int getFirstId() {
        return this.width;
    }

    /**
     * Returns the serialised payload, or null when building the request fails or ByteWriter
     * throws. bmp is consumed in either case.
     */
    public byte[] uploadNotificationImage(Context context, Bitmap bmp, boolean isNavNotification) {
        RenderRequest req;
        byte[] bytes = null;
        try {
            req = new RenderRequest();
            req.model = this.screen.deviceModel;
            req.image = new ImageData();
            // Fitted to the screen's own size rather than the mutable width and height fields.
            req.image.bitmap = fitToCanvas(bmp, this.screen.width, this.screen.height);
            // Replaced by a mutable copy with the same config before it is handed to the writer.
            req.image.bitmap = req.image.bitmap.copy(req.image.bitmap.getConfig(), true);
            req.header = new PayloadHeader();
            req.header.type = "notify";
            // The header background is a black bitmap of the profile's inset size; for example, a
            // 192x490 profile with insets 122x310 gets a 122x310 background.
            req.header.background = BitmapUtils.createBlackBitmap(this.screen.insetX, this.screen.insetY);
            req.header.compressed = false;

            // Only navigation payloads carry this fixed source id; other images leave it unset.
            if (isNavNotification) req.sourceId = "167410002";

            File file = new File(context.getCacheDir(), "e8bb8409-0131-4f2f-ac36-98d2e16f9b6f");
            // The fixed-name cache file is deleted first so ByteWriter never sees a previous
            // payload.
            file.delete();

            try {
                bytes = ByteWriter.write(req, file);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        // Cleanup runs after success or a caught writer failure. Errors such as recycling an
        // already recycled or missing bitmap are ignored so the result is still returned.
        try {
            req.image.bitmap.recycle();
            req.header.background.recycle();
            bmp.recycle();
        } catch (Exception ignored) {
        }
        return bytes;
    }

    public Bitmap loadScaledBitmap(Context context, Uri mapsIconUri) throws IOException {
        // Decodes the full-size image, then fits it to the renderer size through fitToCanvas,
        // which recycles the decoded bitmap unless it already has that size.
        InputStream is = context.getContentResolver().openInputStream(mapsIconUri);
        Bitmap bmp = BitmapFactory.decodeStream(is);
        if (is != null) is.close();
        return this.fitBitmap(bmp);
    }

    public Bitmap fitBitmap(Bitmap bitmap) {
        return this.fitToCanvas(bitmap, this.width, this.height);
    }

    /**
     * Per-model screen data: canvas width and height, the insetX by insetY size of the black
     * header background, the layout that prepare inflates, and a navigation orientation from
     * preferences.
     */
    public static class ScreenProfile {

        public DeviceModel deviceModel;
        public int layoutResId;
        public int width;
        public int height;
        public int insetX;
        public int insetY;
        public int orientation;

        public ScreenProfile(DeviceModel deviceModel, int width, int height, int insetX, int insetY, int layoutResId) {
            this.deviceModel = deviceModel;
            this.width = width;
            this.height = height;
            this.insetX = insetX;
            this.insetY = insetY;
            this.layoutResId = layoutResId;
        }

        /**
         * Checks run in order and the first match wins; an unmatched model yields null. Several
         * models share one profile, and the later entries use DeviceModel.Undefined, which
         * NavImageUtils.createRenderer handles separately.
         */
        public static ScreenProfile fromPreferences(UserPreferences prefs) {
            ScreenProfile sp = null;
            if (prefs.isMiBand8()) {
                sp = new ScreenProfile(DeviceModel.MiBand8, 192, 490, 122, 310, R.layout.gmaps_notif_mb8);
            } else if (prefs.isMiBand8Pro()) {
                sp = new ScreenProfile(DeviceModel.MiBand8Pro, 336, 480, 230, 328, R.layout.gmaps_notif_mb8pro);
            } else if (prefs.isMiBand7Pro()) {
                sp = new ScreenProfile(DeviceModel.MiBand7Pro, 280, 456, 220, 358, R.layout.gmaps_notif_mb7pro);
            } else if (prefs.isRedmiWatch2Lite() || prefs.isRedmiWatch2() || prefs.isRedmiWatch2Variant()) {
                sp = new ScreenProfile(DeviceModel.RedmiWatch2Lite, 320, 360, 178, 200, R.layout.gmaps_notif_redmiwatch2_lite);
            } else if (prefs.isRedmiWatch3()) {
                sp = new ScreenProfile(DeviceModel.RedmiWatch3, 390, 450, 234, 270, R.layout.gmaps_notif_redmiwatch3);
            } else if (prefs.isRedmiWatch3Active()) {
                sp = new ScreenProfile(DeviceModel.RedmiWatch3Active, 240, 280, 156, 182, R.layout.gmaps_notif_redmiwatch3active);
            } else if (prefs.isMiColor()) {
                sp = new ScreenProfile(DeviceModel.Gen1, 454, 454, 234, 234, R.layout.gmaps_notif_gen1);
            } else if (prefs.isMiColor2() || prefs.isGen2Model() || prefs.isGen2CompatibleModel() || prefs.isWatchS2()) {
                sp = new ScreenProfile(DeviceModel.Gen2, 466, 466, 246, 246, R.layout.gmaps_notif_gen2);
            } else if (prefs.isWatchS1Pro()) {
                sp = new ScreenProfile(DeviceModel.Gen3, 480, 480, 280, 280, R.layout.gmaps_notif_gen3);
            } else if (prefs.isRedmiWatch4() || prefs.isRedmiWatchMove()) {
                sp = new ScreenProfile(DeviceModel.RedmiWatch4, 390, 450, 234, 270, R.layout.gmaps_notif_redmiwatch3);
            } else if (prefs.isWatchS3()) {
                sp = new ScreenProfile(DeviceModel.MiWatchS3, 466, 466, 326, 326, R.layout.gmaps_notif_gen2);
            } else if (prefs.isMiBand9()) {
                sp = new ScreenProfile(DeviceModel.MiBand9, 192, 490, 192, 490, R.layout.gmaps_notif_mb8);
            } else if (prefs.isMiBand10()) {
                sp = new ScreenProfile(DeviceModel.MiBand10, 212, 520, 134, 328, R.layout.gmaps_notif_mb10);
            } else if (prefs.isRedmiWatch5()) {
                sp = new ScreenProfile(DeviceModel.Undefined, 432, 514, 432, 514, R.layout.gmaps_notif_redmiwatch5);
            } else if (prefs.isRedmiWatch5Active()) {
                sp = new ScreenProfile(DeviceModel.Undefined, 320, 385, 180, 216, R.layout.gmaps_notif_redmiwatch5active);
            } else if (prefs.isRedmiWatch5Lite()) {
                sp = new ScreenProfile(DeviceModel.Undefined, 410, 502, 244, 298, R.layout.gmaps_notif_redmiwatch5lite);
            } else if (prefs.isMiBand9Pro()) {
                sp = new ScreenProfile(DeviceModel.Undefined, 336, 480, 230, 328, R.layout.gmaps_notif_mb9pro);
            } else if (prefs.isRedmiBand3()) {
                sp = new ScreenProfile(DeviceModel.Undefined, 172, 320, 0, 0, R.layout.gmaps_notif_redmiband3);
            } else if (prefs.isWatchS4()) {
                sp = new ScreenProfile(DeviceModel.Undefined, 466, 466, 0, 0, R.layout.gmaps_notif_gen2);
            } else if (prefs.isWatchS4_41mm()) {
                sp = new ScreenProfile(DeviceModel.Undefined, 466, 466, 0, 0, R.layout.gmaps_notif_gen2);
            } else if (prefs.isMiBand9Active()) {
                sp = new ScreenProfile(DeviceModel.Undefined, 172, 320, 0, 0, R.layout.gmaps_notif_redmiband3);
            }

            // orientation is set only here, not by the constructor.
            if (sp != null)
                sp.orientation = prefs.getNavigationOrientation();

            return sp;
        }
    }
}
