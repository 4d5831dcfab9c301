/*
 * A scored, labelled badge whose icon is either a custom resource set through setCustomIcon or a
 * fixed drawable for positive badges.
 */
package app.model3;

import android.content.Context;

import com.mc.xiaomi1.R;

public class Badge {
    public boolean positive;
    public String label;
    public int score;

    public int customIcon = 0;

    public Badge(boolean positive, int score, String label) {
        this.positive = positive;
        this.score = score;
        this.label = label;
    }

    /**
     * Caps only the top end: 1234.6 gives 1000, 12.5 rounds to 13, and -5.4 passes through as -5.
     */
    public static int clampScore(double score) {
        return score > 1000 ? 1000 : (int) Math.round(score);
    }

    public int getIcon(Context context) {
        // Zero means no custom icon, so any nonzero id set earlier wins; a badge that is not
        // positive otherwise gets 0.
        if (customIcon != 0)
            return customIcon;
        return positive ? R.drawable.smile_positive : 0;
    }

    public String getLabel() {
        return label;
    }

    public void setCustomIcon(int customIcon) {
        this.customIcon = customIcon;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
