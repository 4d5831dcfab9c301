/*
 * Each module is painted as a filled square at left + x * moduleSize, top + y * moduleSize, with
 * one Paint reused for the whole matrix.
 */
package qrstyle;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.render.Renderer;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import qrcolor.QrColors;

/**
 * Draws a QR code as its plain pattern: each module a square, dark or light.
 */
public class PatternRenderer extends Renderer {

    /**
     * Made on the first draw and kept between draws; release drops it, so the next draw builds it
     * again.
     */
    private Paint paint;

    @Override
    public void draw(Canvas canvas, ByteMatrix matrix, float left, float top, float moduleSize, QrColors colors) {
        if (paint == null) {
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(false);
        }
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Only a cell of 1 is dark; every other value, unset -1 included, takes the light
                // colour.
                paint.setColor(matrix.get(x, y) == 1 ? colors.getDarkColor() : colors.getLightColor());
                float l = left + x * moduleSize;
                float t = top + y * moduleSize;
                canvas.drawRect(l, t, l + moduleSize, t + moduleSize, paint);
            }
        }
    }

    @Override
    public void release() {
        paint = null;
    }
}
