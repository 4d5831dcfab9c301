package app.wearable2;

import android.graphics.Bitmap;

/**
 * The picture of an image request.
 */
public class ImageData {
    public Bitmap bitmap;
}
