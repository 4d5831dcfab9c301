package qrcolor;

import android.graphics.Color;

/**
 * The colours of a QR code: its dark and light modules and the background around them. With auto
 * colour on, the dark modules take the colour of the logo instead (when there is one).
 */
public class QrColors {

    private int darkColor = Color.BLACK;

    private int lightColor = Color.WHITE;

    private int backgroundColor = Color.WHITE;

    private boolean autoColor;

    public int getDarkColor() {
        return darkColor;
    }

    public void setDarkColor(int darkColor) {
        this.darkColor = darkColor;
    }

    public int getLightColor() {
        return lightColor;
    }

    public void setLightColor(int lightColor) {
        this.lightColor = lightColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isAutoColor() {
        return autoColor;
    }

    public void setAutoColor(boolean autoColor) {
        this.autoColor = autoColor;
    }
}
