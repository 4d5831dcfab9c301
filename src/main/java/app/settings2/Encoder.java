/*
 * Defines the operations an image encoder provides: two marker ids, a key index, a maximum size,
 * preparing a notification image, reading URI bytes, encoding bitmaps, and composing frames into a
 * pack buffer.
 */
package app.settings2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.notification.NotificationInfo;

public interface Encoder {
    int getFirstId();

    int getSecondId();

    int getKeyIndex();

    int getMaxSize();

    EncodeResult prepare(Context context, NotificationInfo notificationInfo);

    byte[] readUriBytes(Context context, Uri uri);

    byte[] encodeBitmap(Context context, Bitmap bitmap, boolean z, boolean z2);

    byte[] compose(byte[] packBuffer, Bitmap bitmap, int totalFrames, Bitmap secondFrame);
}
