package app.logo;

import android.graphics.Bitmap;

/**
 * The picture drawn in the middle of a QR code.
 */
public class Logo {

    private Bitmap bitmap;

    public Logo(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
