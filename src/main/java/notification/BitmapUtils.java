package notification;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Utility class for bitmaps
 */
public abstract class BitmapUtils {

    /**
     * Returns the percentage of identical pixels between two images
     *
     * @param bmp1
     * @param bmp2
     * @return percentage of pixels of bmp1 equal to those of bmp2
     */
    public static double comparePixels(Bitmap bmp1, Bitmap bmp2) {
        // Pixels are compared by index, so both bitmaps are expected to have the same dimensions;
        // if bmp2 is smaller, the loop reads past its array. Example: 90 matches out of 100 pixels
        // gives 90.0.
        if ((bmp1 == null) || (bmp2 == null)) {
            return 0;
        } else {

            int index1[] = new int[bmp1.getHeight() * bmp1.getWidth()];
            int index2[] = new int[bmp2.getHeight() * bmp2.getWidth()];

            bmp1.getPixels(index1, 0, bmp1.getWidth(), 0, 0, bmp1.getWidth(), bmp1.getHeight());
            bmp2.getPixels(index2, 0, bmp2.getWidth(), 0, 0, bmp2.getWidth(), bmp2.getHeight());

            int intersect = 0;
            for (int i = 0; i < index1.length; i++) {
                // check each pixel
                if (index1[i] == index2[i]) {
                    intersect++;
                }
            }
            // percentage of identical pixels
            double percent = 100 * ((double) intersect / (index1.length));
            return percent;
        }
    }

    /**
     * Returns the scaled bitmap
     *
     * @param bmp
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bmp, int nh, int wh) {
        // nh is used as the target width and wh as the target height despite the names; an already
        // matching size returns the same bitmap instance.
        if (bmp == null) {
            return null;
        } else if ((bmp.getWidth() == nh) && (bmp.getHeight() == wh)) {
            return bmp;
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();

        float scaleWidth = ((float) nh) / width;
        float scaleHeight = ((float) wh) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // Filtering is off, so scaling uses nearest-neighbour sampling.
        return Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, false);
    }
}
