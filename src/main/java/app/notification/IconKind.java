package app.notification;

import android.content.Context;
import android.graphics.Bitmap;

import com.mc.xiaomi1.R;

/**
 * The kinds of navigation icon a maps notification shows, each with the id and value sent to the
 * band, its labels and its default text. The first commit names no kind but BLANK, the kind of an
 * icon that is not recognised, so every icon and title resolves to it.
 */
public enum IconKind {
    BLANK(0, 0, R.string.nav_icon_blank, R.string.nav_icon_blank, "", android.R.color.transparent);

    private final int id;
    private final int value;
    private final int labelResId;
    private final int altLabelResId;
    private final String defaultText;
    private final int iconRes;

    IconKind(int id, int value, int labelResId, int altLabelResId, String defaultText, int iconRes) {
        this.id = id;
        this.value = value;
        this.labelResId = labelResId;
        this.altLabelResId = altLabelResId;
        this.defaultText = defaultText;
        this.iconRes = iconRes;
    }

    /** The picture shown for this kind when the notification brings none. */
    public int getIconRes() {
        return iconRes;
    }

    public int getId() {
        return id;
    }

    public int getValue() {
        return value;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public int getAltLabelResId() {
        return altLabelResId;
    }

    public String getDefaultText() {
        return defaultText;
    }

    /** The key the user's settings for this kind are stored under. */
    public String getKey() {
        return String.valueOf(id);
    }

    /** The kind whose default text the title starts with; BLANK when none does. */
    public static IconKind resolve(Context context, String key, String title) {
        if (title != null) {
            for (IconKind kind : values()) {
                if (kind != BLANK && title.startsWith(kind.defaultText)) {
                    return kind;
                }
            }
        }
        return BLANK;
    }

    /** The kind an icon shows: no icon pictures are known, so any icon is BLANK. */
    public static IconKind fromBitmap(Context context, Bitmap icon) {
        return BLANK;
    }

    public static IconKind detect(Context context, Bitmap icon) {
        return fromBitmap(context, icon);
    }
}
