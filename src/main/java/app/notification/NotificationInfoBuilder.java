/*
 * Collects the optional values that NotificationInfo copies in its constructor. It starts with
 * timestamp -1, empty label, note and direction text, and null unit, category and icon; a null
 * category later becomes BLANK.
 */
package app.notification;

import android.graphics.Bitmap;

public class NotificationInfoBuilder
{
    public String directionText;
    public Bitmap icon;
    public IconKind category;
    public String etaLabel;
    public String etaNote;
    public long timestamp;
    public SpeedUnit unit;

    public NotificationInfoBuilder() {
        this.timestamp = -1L;
        this.etaLabel = "";
        this.etaNote = "";
        this.directionText = "";
        this.unit = null;
        this.category = null;
        this.icon = null;
    }
}
