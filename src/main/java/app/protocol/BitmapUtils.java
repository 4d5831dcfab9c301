/*
 * Shrinks bitmaps and encodes them to bytes under fixed size limits. compressToSizeLimit cuts the
 * image to a 128x128 thumbnail, then calls compressBitmap repeatedly while it searches for a
 * quality whose output stays under 27648 bytes. scaleDownToFit separately shrinks a bitmap until
 * it fits the given bounds and 32768 bytes of pixel memory.
 */
package app.protocol;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    public static byte[] compressBitmap(Bitmap bitmap, int quality, boolean recycle) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap.CompressFormat format;
        // Quality 100 selects lossless PNG; any other value selects JPEG at that quality.
        if (quality == 100) {
            format = Bitmap.CompressFormat.PNG;
        } else {
            format = Bitmap.CompressFormat.JPEG;
        }

        bitmap.compress(format, quality, stream);
        if (recycle) {
            bitmap.recycle();
        }

        byte[] data = stream.toByteArray();

        try {
            stream.close();
            return data;
        } catch (Exception e) {
            return data;
        }
    }

    public static Bitmap createThumbnail(Bitmap bitmap) {
        return notification.BitmapUtils.scaleBitmap(bitmap, 128, 128);
    }

    public static Bitmap scaleDownToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return bitmap;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap scaled = bitmap;

        // Halve the pixel count each step until it fits the bounds and the byte limit.
        while(width > maxWidth || height > maxHeight || scaled.getByteCount() > 32768) {
            // Dividing each side by the square root of two halves the area, e.g. 400x300 becomes
            // 283x212, then 200x150; each step rescales from the source bitmap, not from the
            // previous result.
            width = (int)((double)width / Math.sqrt(2.0d) + 0.5d);
            height = (int)((double)height / Math.sqrt(2.0d) + 0.5d);
            scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }

        return scaled;
    }

    public static byte[] compressToSizeLimit(Bitmap bitmap, boolean recycle) {
        byte[] result = null;
        if (bitmap == null) {
            return null;
        }

        Bitmap thumbnail = createThumbnail(bitmap);
        if (thumbnail == null) {
            return null;
        }

        // Binary search on the quality until the output stays below the size limit.
        int quality = 100;
        int upper = 100;
        int attempts = 0;
        int lower = 0;
        while (true) {
            attempts++;
            byte[] data = compressBitmap(thumbnail, quality, false);
            // The first pass runs at quality 100 (PNG), and if that output already fits it is used
            // as is.
            if (attempts == 1 && data.length < 27648) {
                result = data;
                break;
            }

            int range = quality - lower;
            // Stops once the gap down to the last fitting quality is 10 or less, returning the
            // best fitting data found, or null if none fit. Trace: 100 is too big, giving 50; 50
            // fits, giving 75; 75 is too big, giving 63; 63 fits, giving 69, where the gap of 6
            // ends the search with the quality-63 output.
            if (range <= 10) {
                break;
            }

            if (data.length >= 27648) {
                int next = quality - range / 2;
                upper = quality;
                quality = next;
                continue;
            }

            int next = (upper - quality) / 2 + quality;
            lower = quality;
            quality = next;
            result = data;
        }

        if (recycle) {
            bitmap.recycle();
        }

        return result;
    }
}
