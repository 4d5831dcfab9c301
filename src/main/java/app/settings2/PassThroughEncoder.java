/*
 * Keeps the NavImageRenderer behaviour but leaves the pack buffer unchanged in compose and returns
 * plain PNG bytes for notification images. It also builds cache keys from a preference value and a
 * URL.
 */
package app.settings2;

import android.content.Context;
import android.graphics.Bitmap;

import com.mc.xiaomi1.model.UserPreferences;

import app.lookup8.BitmapUtils;

/**
 * Encoder that returns the pack buffer unchanged and converts the
 * notification image with BitmapUtils.
 */
public class PassThroughEncoder extends NavImageRenderer {

    public PassThroughEncoder(boolean debugMode, UserPreferences prefs) {
        super(ScreenProfile.fromPreferences(prefs));
        this.debugMode = debugMode;
    }

    @Override
    public byte[] compose(byte[] packBuffer, Bitmap mainBitmap, int mode,
                          Bitmap auxBitmap) {
        return packBuffer;
    }

    @Override
    public byte[] uploadNotificationImage(Context context, Bitmap source, boolean disableAux) {
        // The disableAux flag is ignored.
        return BitmapUtils.toPngBytes(source);
    }

    public static String buildCacheKey(Context context, String url) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        // The key joins a fixed prefix, the preference part and the URL with underscores.
        return "939acdc1_" + prefs.getCacheKeyPart() + "_" + url;
    }
}
