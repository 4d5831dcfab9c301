/*
 * Stores the user's settings for one notification category, identified by the id of an IconKind
 * constant. The settings can be serialized to JSON with Gson and passed between processes as a
 * Parcelable. A new object takes its category's id, localized label and default text. Later it can
 * hold an edited label and text, an enabled flag, a priority and an optional VibrationPattern that
 * is created only when asked for. getDefaultValue and needsLocalization find the category again by
 * searching IconKind.values() for this id, so the stored id must equal some constant's getId.
 */
package app.notification;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.VibrationPattern;

import serialization.FieldAlias;

import java.io.Serializable;
import java.util.Locale;

public class AppSettings implements Serializable, Parcelable
{
    /**
     * Each field is written under a one-letter JSON key; changing a key means data stored under
     * the old key is no longer read back into that field.
     */
    @SerializedName("a") @FieldAlias(name = "a")
    private final int appId;
    @SerializedName("b") @FieldAlias(name = "b")
    private String label;
    @SerializedName("c") @FieldAlias(name = "c")
    private String packageName;
    @SerializedName("d") @FieldAlias(name = "d")
    private boolean enabled;
    @SerializedName("e") @FieldAlias(name = "e")
    private int priority;
    @SerializedName("f") @FieldAlias(name = "f")
    private VibrationPattern settings;
    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<AppSettings> CREATOR = new Parcelable.Creator<AppSettings>() {

        @Override
        public AppSettings createFromParcel(Parcel source) {
            return new AppSettings(source);
        }

        @Override
        public AppSettings[] newArray(int size) {
            return new AppSettings[size];
        }
    };

    /**
     * Takes the id, label and text from the category; enabled stays false, priority stays 0 and
     * the vibration settings stay null until they are set.
     */
    public AppSettings(Context context, IconKind category)
    {
        UserPreferences.getInstance(context);
        this.appId = category.getId();
        this.label = context.getString(category.getLabelResId());
        this.packageName = category.getDefaultText();
    }

    /**
     * With createIfNull true, a missing pattern is created and kept, so later calls return the
     * same object; with false the result may be null.
     */
    public VibrationPattern getSettings(boolean createIfNull)
    {
        if (createIfNull && this.settings == null) {
            this.settings = new VibrationPattern();
        }
        return this.settings;
    }

    /**
     * Searches IconKind.values() in order for the constant whose id equals appId and returns its
     * value, or 0 when no constant matches.
     */
    public int getDefaultValue()
    {
        IconKind[] kinds = IconKind.values();
        int length = kinds.length;
        int i = 0;
        while (true) {
            if (i < length) {
                IconKind icon = kinds[i];
                if (icon.getId() == this.appId) {
                    return icon.getValue();
                }
                i++;
            } else {
                return 0;
            }
        }
    }

    public int getPriority() {
        return this.priority;
    }

    public int getId() {
        return this.appId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * A null value is replaced by an empty string and stored, so this getter and getLabel never
     * return null.
     */
    public String getPackageName()
    {
        if (this.packageName == null) {
            this.packageName = "";
        }
        return this.packageName;
    }

    public String getLabel()
    {
        if (this.label == null) {
            this.label = "";
        }
        return this.label;
    }

    /**
     * Passes false so that checking never creates a pattern; the result is true only when a
     * pattern exists and reports isEnabled.
     */
    public boolean hasCustomSettings()
    {
        return this.getSettings(false) != null && this.getSettings(false).isEnabled();
    }

    /**
     * Enabled settings or custom vibration always count. Otherwise the IconKind with the same id
     * decides: the label must be non-empty, and either the label must differ from the category's
     * label or the text must differ from its default text. When the default language is not
     * English, the label must also differ from the alternative label. Example: a label and text
     * still equal to the category defaults give false. No matching id also gives false.
     */
    public boolean needsLocalization(Context context)
    {
        if (this.isEnabled()) {
            return true;
        }
        if (this.hasCustomSettings()) {
            return true;
        }
        UserPreferences.getInstance(context);

        for (IconKind icon : IconKind.values()) {
            if (icon.getId() == this.appId) {
                return (!Locale.getDefault().getLanguage().equals(new Locale("en").getLanguage()) ? !this.getLabel().equals(context.getString(icon.getAltLabelResId())) : true) && !TextUtils.isEmpty(this.getLabel()) && (!context.getString(icon.getLabelResId()).equals(this.getLabel()) || !icon.getDefaultText().equals(this.getPackageName()));
            }
        }

        return false;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order here must match the read order of the Parcel constructor; enabled is
        // written as a single byte, 1 or 0.
        dest.writeInt(this.appId);
        dest.writeString(this.label);
        dest.writeString(this.packageName);
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeInt(this.priority);
        dest.writeParcelable(this.settings, 0);

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change on one side needs
     * the same change on the other.
     */
    public AppSettings(Parcel source)
    {
        this.appId = source.readInt();
        this.label = source.readString();
        this.packageName = source.readString();
        this.enabled = source.readByte() != 0;
        this.priority = source.readInt();
        this.settings = (VibrationPattern) source.readParcelable(VibrationPattern.class.getClassLoader());

    }

}
