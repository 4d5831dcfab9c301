/*
 * Holds the values of one timestamped frame, each in its own boxed field, so a missing value stays
 * apart from zero or false. Only the timestamp is fixed at construction. Every other field starts
 * null and is set through its setter or by writing the public field directly. All setters take
 * primitives, so once a field holds a value no setter can return it to null. Readers must
 * null-check before unboxing.
 */
package app.model4;

/**
 * One minute of the per-minute frames PacketDecoder builds; a field stays null until a present
 * cell sets it.
 */
public final class ColorStyle {
    /**
     * Final and assigned only in the constructor, so a frame's time cannot change after it is
     * created.
     */
    public final long timestamp;
    /**
     * Three states: null when no value arrived, otherwise true or false.
     */
    public Boolean visible;
    public Integer borderWidth;
    public Integer red;
    public Integer green;
    public Integer blue;
    public Integer alphaChannel;
    public Integer hue;
    public Integer saturation;
    public Integer brightness;
    public Integer contrast;
    public Integer gamma;
    public Integer opacity;
    public Integer borderRadius;
    public Integer zIndex;
    public Integer paddingLeft;
    public Integer paddingTop;
    public Integer marginTop;

    /**
     * Sets only the timestamp; all value fields remain null until filled.
     */
    public ColorStyle(long timestamp) {
        this.timestamp = timestamp;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the boxed Boolean, so a test such as if (frame.isVisible()) throws
     * NullPointerException while the field is still null.
     */
    public final Boolean isVisible() {
        return visible;
    }

    public final Integer getBorderWidth() {
        return borderWidth;
    }

    public final Integer getRed() {
        return red;
    }

    public final Integer getGreen() {
        return green;
    }

    public final Integer getBlue() {
        return blue;
    }

    public final Integer getAlphaChannel() {
        return alphaChannel;
    }

    public final Integer getHue() {
        return hue;
    }

    public final Integer getSaturation() {
        return saturation;
    }

    public final Integer getBrightness() {
        return brightness;
    }

    public final Integer getContrast() {
        return contrast;
    }

    public final Integer getGamma() {
        return gamma;
    }

    public final Integer getOpacity() {
        return opacity;
    }

    public final Integer getBorderRadius() {
        return borderRadius;
    }

    public final Integer getZIndex() {
        return zIndex;
    }

    public final Integer getPaddingLeft() {
        return paddingLeft;
    }

    public final Integer getPaddingTop() {
        return paddingTop;
    }

    public final Integer getMarginTop() {
        return marginTop;
    }

    /**
     * The boolean is autoboxed on assignment, so passing false records a present false, not an
     * absent value.
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public final void setRed(int red) {
        this.red = red;
    }

    public final void setGreen(int green) {
        this.green = green;
    }

    public final void setBlue(int blue) {
        this.blue = blue;
    }

    public final void setAlphaChannel(int alphaChannel) {
        this.alphaChannel = alphaChannel;
    }

    public final void setHue(int hue) {
        this.hue = hue;
    }

    public final void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public final void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public final void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public final void setGamma(int gamma) {
        this.gamma = gamma;
    }

    public final void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public final void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
    }

    public final void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public final void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public final void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public final void setMarginTop(int marginTop) {
        // Like every setter here, this takes a primitive int, so setters can only add values to a
        // frame, never remove them.
        this.marginTop = marginTop;
    }
}
