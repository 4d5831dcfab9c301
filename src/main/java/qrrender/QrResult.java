package qrrender;

import android.graphics.Bitmap;

/**
 * The picture QrGenerator drew; null when the text could not be encoded.
 */
public class QrResult {

    private final Bitmap bitmap;

    public QrResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
