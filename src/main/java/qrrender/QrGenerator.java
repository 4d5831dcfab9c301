/*
 * generate encodes the text with ZXing into a module matrix, derives one module's pixel size from
 * the bitmap size less both margins, fills the bitmap with the background colour and hands matrix
 * and colours to the config's renderer. The logo is painted last, over the modules.
 */
package qrrender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import app.logo.Logo;
import app.qrcode.QrConfig;
import app.render.Renderer;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.EnumMap;
import java.util.Map;

import qrcolor.QrColors;
import qrstyle.PatternRenderer;

/**
 * Draws the QR code a QrConfig describes: size x size pixels, the code inside a margin of the
 * background colour, the logo (when there is one) in the middle.
 */
public class QrGenerator {

    public static QrResult generate(QrConfig config) throws WriterException {
        // A disabled config or empty text gives a result whose bitmap is null.
        if (!config.getEnabled() || TextUtils.isEmpty(config.getText())) {
            return new QrResult(null);
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // The text is encoded as UTF-8 bytes, not in the encoder's default character set.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        QRCode code = Encoder.encode(config.getText(), config.getErrorLevel(), hints);
        ByteMatrix matrix = code.getMatrix();

        int size = config.getSize();
        int margin = Math.max(0, config.getMargin());
        // Example: size 300, margin 10 and a 25-module matrix give (300 - 20) / 25 = 11.2 px per
        // module.
        float moduleSize = (size - 2f * margin) / matrix.getWidth();
        // A margin of half the size or more leaves no room (size 100, margin 50) and gives a null
        // bitmap.
        if (moduleSize <= 0) {
            return new QrResult(null);
        }

        QrColors colors = colorsOf(config);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(colors.getBackgroundColor());

        Renderer renderer = config.getRenderer();
        if (renderer == null) {
            renderer = new PatternRenderer();
            config.setRenderer(renderer);
        }
        renderer.draw(canvas, matrix, margin, margin, moduleSize, colors);

        Logo logo = config.getLogo();
        if (logo != null && logo.getBitmap() != null) {
            // The scale is clamped to 0..1 and taken of the code's width: size 300, margin 10,
            // scale 0.2 give 56 px at left = top = 122.
            float logoSize = (size - 2f * margin) * Math.max(0f, Math.min(1f, config.getLogoScale()));
            float left = (size - logoSize) / 2f;
            Bitmap logoBitmap = logo.getBitmap();
            canvas.drawBitmap(logoBitmap, new Rect(0, 0, logoBitmap.getWidth(), logoBitmap.getHeight()),
                    new RectF(left, left, left + logoSize, left + logoSize), null);
        }
        return new QrResult(bitmap);
    }

    /**
     * The colours to draw with: inverted swaps dark and light; auto colour takes the dark colour
     * from the logo's average colour.
     */
    private static QrColors colorsOf(QrConfig config) {
        QrColors given = config.getColorScheme();
        QrColors colors = new QrColors();
        colors.setBackgroundColor(given.getBackgroundColor());
        colors.setDarkColor(config.getInverted() ? given.getLightColor() : given.getDarkColor());
        colors.setLightColor(config.getInverted() ? given.getDarkColor() : given.getLightColor());
        Logo logo = config.getLogo();
        if (given.isAutoColor() && logo != null && logo.getBitmap() != null) {
            // Shrinking the logo to one filtered pixel gives a single colour that stands for it.
            Bitmap one = Bitmap.createScaledBitmap(logo.getBitmap(), 1, 1, true);
            int average = one.getPixel(0, 0);
            // Alpha is dropped, so the dark modules stay opaque even for a transparent logo.
            colors.setDarkColor(Color.rgb(Color.red(average), Color.green(average), Color.blue(average)));
        }
        return colors;
    }
}
