package app.wearable2;

import android.graphics.Bitmap;

/**
 * What an image request is for ("notify"), the background it sits on, and whether it is compressed.
 */
public class PayloadHeader {
    public String type;
    public Bitmap background;
    public boolean compressed;
}
