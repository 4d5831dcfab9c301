package app.render;

import android.graphics.Canvas;

import com.google.zxing.qrcode.encoder.ByteMatrix;

import qrcolor.QrColors;

/**
 * Draws the modules of a QR code onto a canvas. A renderer may keep drawing resources between
 * codes; release frees them when the renderer is replaced.
 */
public abstract class Renderer {

    /**
     * Draws every module of matrix, moduleSize pixels each, with its top left corner at (left, top).
     */
    public abstract void draw(Canvas canvas, ByteMatrix matrix, float left, float top, float moduleSize, QrColors colors);

    public abstract void release();
}
