/*
 * Holds a snapshot of one notification: three text lines, ETA strings, direction text, a category,
 * an icon and a speed unit. It turns that snapshot into a NotificationRule. The rule's title and
 * subtitle come from comma-separated lists of numeric field ids stored in UserPreferences.
 * getFieldValue maps each id to one of this object's strings. An AppSettings entry in the
 * preferences task map, stored under the category's id, replaces the category's default label and
 * text. The object crosses process boundaries as a Parcelable and writes its enums as ordinals,
 * with -1 for null.
 */
package app.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.NotificationRule;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public class NotificationInfo implements Parcelable
{
    public static final Parcelable.Creator<NotificationInfo> CREATOR;
    /**
     * After the constructor this is never null, but unparceling an ordinal of -1 leaves it null.
     */
    public IconKind category;
    public Bitmap icon;
    public final String key;
    public SpeedUnit unit;
    public final String textLine1;
    public final String textLine2;
    public final String textLine3;
    public String etaArrivalTime;
    public String etaDirection;
    public String etaDistance;
    public String etaLabel;
    public String etaNote;
    public String etaSymbol;
    public String etaTime;
    public String directionText;
    public long timestamp;

    static {
        CREATOR = new Parcelable.Creator<NotificationInfo>() {


            @Override
            public NotificationInfo[] newArray(int size) {
                return new NotificationInfo[size];
            }

            @Override
            public NotificationInfo createFromParcel(Parcel notification) {
                NotificationInfo wrapper = new NotificationInfo(notification);
                return wrapper;
            }
        };
    }

    public NotificationInfo(String key, NotificationInfoBuilder builder, ExtrasBundle extras, String line1, String line2, String line3)
    {
        this.key = key;
        this.etaTime = extras.etaTime;
        this.etaDistance = extras.etaDistance;
        this.etaDirection = extras.etaDirection;
        this.etaSymbol = extras.etaSymbol;
        this.etaArrivalTime = extras.etaArrivalTime;
        this.textLine1 = line1;
        this.textLine2 = line2;
        this.textLine3 = line3;
        this.timestamp = builder.timestamp;
        this.etaLabel = builder.etaLabel;
        this.etaNote = builder.etaNote;
        this.directionText = builder.directionText;
        this.category = builder.category;
        this.icon = builder.icon;
        this.unit = builder.unit;
        // A missing category becomes BLANK, so the later lookups through category.getId() and the
        // BLANK check in buildNotification have a value to work with.
        if(this.category == null) {
            this.category = IconKind.BLANK;
        }

    }

    /**
     * Joins the title of each id in the list with a bullet separator. For example, "3,5" gives the
     * direction text title, then " • ", then the ETA time title.
     */
    public static String formatFieldTitles(Context context, String fieldList)
    {
        StringBuilder builder = new StringBuilder();
        for (String field : fieldList.split(",")) {
            builder.append(getFieldTitle(context, AppUtils.parseFieldId(field)));
            builder.append("\u2022");
        }
        String result = builder.toString();
        // Drops the bullet added after the last title.
        if (result.endsWith("\u2022")) {
            result = result.substring(0, result.length() - 1).trim();
        }
        // An empty result is shown as the "none" string in parentheses rather than as blank text.
        if (TextUtils.isEmpty(result)) {
            return "(" + context.getString(R.string.setting_import_backup_auto_none) + ")";
        }
        // Spaces are added only now, so the trailing-bullet check above compares against the bare
        // bullet.
        return result.replaceAll("\u2022", " \u2022 ");
    }

    /**
     * Default field order, by the ids getFieldTitle knows: direction text, direction symbol,
     * direction name, description, ETA time, ETA distance, arrival time.
     */
    public static ArrayList getDefaultFieldIds()
    {
        ArrayList fieldIds = new ArrayList();
        fieldIds.add(3);
        fieldIds.add(4);
        fieldIds.add(10);
        fieldIds.add(9);
        fieldIds.add(5);
        fieldIds.add(6);
        fieldIds.add(8);
        return fieldIds;
    }

    /**
     * Only ids 3, 4, 5, 6, 8, 9 and 10 have titles; every other id gives an empty string.
     */
    public static String getFieldTitle(Context context, int fieldId)
    {
        switch (fieldId) {
            case 3:
                return context.getString(R.string.maps_field_direction_text);
            case 4:
                return context.getString(R.string.maps_field_direction_symbol);
            case 5:
                return context.getString(R.string.maps_field_eta_time);
            case 6:
                return context.getString(R.string.maps_field_eta_distance);
            case 8:
                return context.getString(R.string.maps_field_eta_arrival_time);
            case 9:
                return context.getString(R.string.maps_field_description);
            case 10:
                return context.getString(R.string.maps_field_direction_name);
        }
        return "";
    }

    /**
     * Builds the rule from the preference-driven field lists: the title uses getDefaultGroup and
     * the subtitle uses getTabOrder. The category's AppSettings, if the map has one, can add a
     * copy of its vibration pattern.
     */
    public NotificationRule buildNotification(Context context, StatusBarNotification notification)
    {
        UserPreferences prefs = UserPreferences.getInstance(context);
        AppSettings settings = (AppSettings) prefs.getTaskMap().get(this.category.getId());
        NotificationRule rule = new NotificationRule(notification.getPackageName());
        rule.setSpeakEnabled(true);
        rule.setTtsEnabled(true);
        rule.setTitle(this.normalizeSpaces(this.formatFieldList(context, prefs.getDefaultGroup())));
        rule.setSubtitle(this.normalizeSpaces(this.formatFieldList(context, prefs.getTabOrder())));
        rule.setDualAccount(prefs.isCalendarSync());
        // BLANK gets volume level 0 and no tag; every other category gets level 3 and its numeric
        // value as the tag.
        if (this.category == IconKind.BLANK) {
            rule.setVolumeLevel(0);
        } else {
            rule.setVolumeLevel(3);
            rule.setTag(String.valueOf(this.category.getValue()));
        }

        // A copy is set only when custom vibration is enabled; getSettings(true) cannot create a
        // pattern here, because hasCustomSettings already confirmed one exists.
        if (settings != null && settings.hasCustomSettings()) {
            rule.setStartRuleCopy(settings.getSettings(true));
        }
        rule.setStartHour(0);
        rule.setDismissable(true);
        rule.setStatusBarNotification(notification);
        return rule;
    }

    /**
     * Builds the full rule first, then overwrites the formatted title and subtitle with the raw
     * first and second text lines.
     */
    public NotificationRule buildNotificationWithText(Context context, StatusBarNotification notification)
    {
        NotificationRule rule = this.buildNotification(context, notification);
        rule.setTitle(this.normalizeSpaces(this.textLine1));
        rule.setSubtitle(this.normalizeSpaces(this.textLine2));
        return rule;
    }

    /**
     * Turns a comma-separated id list into the values of those fields, separated by spaces, then
     * trims and strips "-" separators through AppUtils.trimSeparator. An empty or null list gives
     * an empty string.
     */
    public final String formatFieldList(Context context, String fieldList)
    {
        UserPreferences.getInstance(context);
        if (TextUtils.isEmpty(fieldList)) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            String[] ids = fieldList.split(",");
            int previousPriority = -1;
            for (String id : ids) {
                int fieldId = AppUtils.parseFieldId(id);
                int fieldPriority = this.getFieldWeight(fieldId);
                // previousPriority becomes non-negative after the first field, because
                // getFieldWeight never returns a negative number, so every value except the first
                // is preceded by one space.
                if (previousPriority >= 0) {
                    builder.append(" ");
                }
                builder.append(this.getFieldValue(context, fieldId));
                previousPriority = fieldPriority;
            }
            // Empty values leave extra spaces; trimming here and after trimSeparator removes them
            // at the ends.
            String result = builder.toString().trim();
            return AppUtils.trimSeparator(result, "-").trim();
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Replaces non-breaking spaces (U+00A0) with ordinary spaces; null becomes an empty string.
     */
    public final String normalizeSpaces(String text)
    {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\u00a0", " ");
    }

    /**
     * Once recycled, the bitmap's pixels are freed and it can no longer be drawn; failures are
     * printed and not rethrown.
     */
    public void recycleIcon()
    {
        try {
            if (this.icon != null && !this.icon.isRecycled()) {
                this.icon.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTextLine2()
    {
        return this.textLine2;
    }

    public IconKind getCategory()
    {
        return this.category;
    }

    public long getTimestamp()
    {
        return this.timestamp;
    }

    public Bitmap getIcon()
    {
        return this.icon;
    }

    public String getDirectionText()
    {
        return this.directionText;
    }

    /**
     * Looks up the category's AppSettings on each call, so user edits to the label and text show
     * up right away.
     */
    public String getFieldValue(Context context, int fieldId)
    {
        UserPreferences prefs = UserPreferences.getInstance(context);
        AppSettings settings = (AppSettings) prefs.getTaskMap().get(this.category.getId());
        switch (fieldId) {
            case 3:
                return this.directionText;
            case 4:
                // Symbol (4) and name (10) prefer the user's saved text and label, and fall back
                // to the category's default text and localized label.
                if (settings != null) {
                    return settings.getPackageName();
                } else {
                    return this.category.getDefaultText();
                }
            case 5:
                return this.etaTime;
            case 6:
                return this.etaDistance;
            case 8:
                return this.etaArrivalTime;
            case 9:
                return this.textLine2;
            case 10:
                if (settings != null) {
                    return settings.getLabel();
                } else {
                    return context.getString(this.category.getLabelResId());
                }
        }
        return "";
    }

    /**
     * Groups field ids by weight: 3, 4 and 10 weigh 1, 9 weighs 2, 5 to 8 weigh 3, and any other
     * id weighs 0.
     */
    public final int getFieldWeight(int fieldId)
    {
        switch (fieldId) {
            case 3:
            case 4:
                return 1;
            case 5:
            case 6:
            case 7:
            case 8:
                return 3;
            case 9:
                return 2;
            case 10:
                return 1;
        }
        return 0;
    }

    public String getTextLine3()
    {
        return this.textLine3;
    }

    /**
     * Compares icons by their raw pixel bytes rather than by reference. A null other object counts
     * as changed. A missing own icon counts as unchanged, even if the other object has one.
     */
    public boolean hasIconChanged(NotificationInfo otherInfo)
    {
        if (otherInfo == null) {
            return true;
        } else if (this.icon == null) {
            return false;
        } else {
            // The buffer size is height times bytes per row, which covers every pixel
            // copyPixelsToBuffer writes; icons of different sizes give arrays of different lengths
            // and so compare unequal.
            ByteBuffer currentBuffer = ByteBuffer.allocate(this.icon.getHeight() * this.icon.getRowBytes());
            this.icon.copyPixelsToBuffer(currentBuffer);
            if (otherInfo.icon == null) {
                return true;
            } else {
                ByteBuffer otherBuffer = ByteBuffer.allocate(otherInfo.icon.getHeight() * otherInfo.icon.getRowBytes());
                otherInfo.icon.copyPixelsToBuffer(otherBuffer);
                return !Arrays.equals(currentBuffer.array(), otherBuffer.array());
            }
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Field order here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.textLine1);
        dest.writeString(this.textLine2);
        dest.writeString(this.textLine3);
        dest.writeString(this.etaTime);
        dest.writeString(this.etaDistance);
        dest.writeString(this.etaDirection);
        dest.writeString(this.etaSymbol);
        dest.writeString(this.etaArrivalTime);
        dest.writeLong(this.timestamp);
        dest.writeString(this.etaLabel);
        dest.writeString(this.etaNote);
        dest.writeString(this.directionText);
        // Enums are written as ordinals with -1 for null, so reordering the constants of IconKind
        // or SpeedUnit changes how received parcels are decoded.
        int categoryOrdinal = this.category == null ? -1 : this.category.ordinal();
        dest.writeInt(categoryOrdinal);
        int unitOrdinal = this.unit != null ? this.unit.ordinal() : -1;
        dest.writeInt(unitOrdinal);
        dest.writeParcelable(this.icon, 0);
        dest.writeString(this.key);

    }

    /**
     * Unlike the main constructor, this one does not replace a null category with BLANK.
     */
    public NotificationInfo(Parcel source)
    {
        this.textLine1 = source.readString();
        this.textLine2 = source.readString();
        this.textLine3 = source.readString();
        this.etaTime = source.readString();
        this.etaDistance = source.readString();
        this.etaDirection = source.readString();
        this.etaSymbol = source.readString();
        this.etaArrivalTime = source.readString();
        this.timestamp = source.readLong();
        this.etaLabel = source.readString();
        this.etaNote = source.readString();
        this.directionText = source.readString();
        int categoryOrdinal = source.readInt();
        // A non-negative ordinal must be in range for IconKind.values(), or array indexing throws.
        this.category = categoryOrdinal == -1 ? null : IconKind.values()[categoryOrdinal];
        int unitOrdinal = source.readInt();
        this.unit = unitOrdinal != -1 ? SpeedUnit.values()[unitOrdinal] : null;
        this.icon = (Bitmap) source.readParcelable(Bitmap.class.getClassLoader());
        this.key = source.readString();
    }

}
