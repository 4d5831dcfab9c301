/*
 * Models the incoming-call reminder. It is a PersonReminder that adds call-specific flags: auto
 * start, repeat count, default and custom titles, flashing, silent, repeating, hidden and
 * dismissible. Gson stores these under short keys, and the class is also passed between components
 * as a Parcelable. Every constructor ends in the String constructor, which fixes the action id and
 * starts the entry enabled with no delay. fromIncomingCall builds a fresh entry by merging another
 * incoming-call entry's own flags with a contact reminder's schedule and quiet-hour settings.
 * Parcel writing and reading handle the call fields in one fixed order after the superclass block.
 */
package com.mc.xiaomi1.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.model.NotifyType;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

public class IncomingCallNotification extends PersonReminder {

/**
 * Gson reads and writes each field below under the short key in its annotation, so renaming a Java
 * field does not change the stored JSON, but changing a key does.
 */
@SerializedName(value = "eaa")
@FieldAlias(name = "eaa")
    boolean allowed;
@SerializedName(value = "eab")
@FieldAlias(name = "eab")
    boolean autoStart;
@SerializedName(value = "eac")
@FieldAlias(name = "eac")
    int repeatCount2;
@SerializedName(value = "ead")
@FieldAlias(name = "ead")
boolean enabled2;
@SerializedName(value = "eae")
@FieldAlias(name = "eae")
    String defaultTitle;
@SerializedName(value = "eaf")
@FieldAlias(name = "eaf")
    String customTitle;
@SerializedName(value = "eag")
@FieldAlias(name = "eag")
    boolean flashing;
@SerializedName(value = "eah")
@FieldAlias(name = "eah")
    boolean silent;
@SerializedName(value = "eai")
@FieldAlias(name = "eai")
    boolean repeating;

    public void setWasShown(boolean wasShown) {
        this.wasShown = wasShown;
    }

    /**
     * Transient, so Gson leaves it out of the stored JSON by default and it comes back false after
     * loading. It still travels in a parcel as the last byte.
     */
    transient public boolean wasShown;
@SerializedName(value = "eal")
@FieldAlias(name = "eal")
    boolean hidden;
@SerializedName(value = "eam")
@FieldAlias(name = "eam")
    boolean dismissible;

    /**
     * Takes autoStart, repeatCount2 and enabled2 from source. It takes label, rules, calendars,
     * subtitle, DND and default action from reminder, using clone() results for the rules and
     * default action rather than the reminder's own objects. allowed is forced true and the delay
     * to zero, whatever the reminder's delay is. repeatCount2 is copied from the raw field, so a 0
     * stays 0 until getRepeatCount2 is called.
     */
    public static IncomingCallNotification fromIncomingCall(Context context, IncomingCallNotification source, ContactReminder reminder) {
        IncomingCallNotification notification = new IncomingCallNotification(context);
        notification.setAllowed(true);
        notification.autoStart = source.autoStart;
        notification.repeatCount2 = source.repeatCount2;
        notification.setLabel(reminder.getLabel());
        notification.setStartRule(reminder.getStartRule().clone());
        notification.setEndRule(reminder.getEndRule().clone());
        notification.setDelayMinutes(0, true);
        notification.setDisabled(reminder.isDisabled());
        notification.setAlwaysActive(reminder.isAlwaysActive());
        notification.setStartCalendar(reminder.getStartCalendar());
        notification.setEndCalendar(reminder.getEndCalendar());
        notification.setEnabled2(source.isEnabled2());
        notification.setSubtitle(reminder.getSubtitle());
        notification.setDndThreshold(reminder.getDndThreshold());
        notification.setDndAllowed(reminder.isDndAllowed());
        notification.setIgnoreUnlocked(reminder.isIgnoreUnlocked());
        notification.setAndroidAutoBlock(reminder.isAndroidAutoBlock());
        notification.setDefaultAction(reminder.getDefaultAction().clone());
        return notification;
    }

    public static Drawable loadIcon(Context context) {
        return ContextCompat.getDrawable(context, com.mc.xiaomi1.R.drawable.call_incoming);
    }

    public void setFlashing(boolean flashing) {
        this.flashing = flashing;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    public void setRepeatCount2(int repeatCount2) {
        this.repeatCount2 = repeatCount2;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    @Override
    public Drawable getIcon(Context context) {
        return loadIcon(context);
    }

    @Override
    public VibrationPattern getDefaultAction() {
        // Sets the type on every call, so the pattern the superclass returns always reports the
        // incoming-call type code.
        VibrationPattern pattern = super.getDefaultAction();
        pattern.setType(NotifyType.INCOMING_CALL.getCode());
        return pattern;
    }

    /**
     * A null or empty custom title falls back to the default title. For example, customTitle null
     * is first stored as "" and then getDefaultTitle() is returned, which is itself "" if unset,
     * so this never returns null.
     */
    public String getTitle2() {
        if (this.customTitle == null) {
            this.customTitle = "";
        }

        return TextUtils.isEmpty(this.customTitle) ? this.getDefaultTitle() : this.customTitle;
    }

    public String getDefaultTitle() {
        if (this.defaultTitle == null) {
            this.defaultTitle = "";
        }

        return this.defaultTitle;
    }

    /**
     * Zero is read as unset: the first call stores 6 and returns it, so a stored 0 becomes 6.
     * Negative values pass through unchanged.
     */
    public int getRepeatCount2() {
        if (this.repeatCount2 == 0) {
            this.repeatCount2 = 6;
        }

        return this.repeatCount2;
    }

    /**
     * prefs is not consulted. The result is true only when allowed and the inherited muted flag
     * are both set.
     */
    public boolean isEnabledFor(UserPreferences prefs) { return true && this.allowed && this.muted; }

    public boolean isEnabled2() {
        return this.enabled2;
    }

    public boolean isFlashing() {
        return this.flashing;
    }

    public boolean isSilent() {
        return this.silent;
    }

    public boolean isRepeating() {
        return this.repeating;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isDismissible() {
        return this.dismissible;
    }

    public boolean isAutoStart() {
        return this.autoStart;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The call fields are appended after the superclass block, with each boolean as one byte.
        // The Parcel constructor must read them in exactly this order, or every later field is
        // misread.
        super.writeToParcel(parcel, flags);
        parcel.writeByte((byte)(this.autoStart ? 1 : 0));
        parcel.writeInt(this.repeatCount2);
        parcel.writeByte((byte)(this.allowed ? 1 : 0));
        parcel.writeByte((byte)(this.enabled2 ? 1 : 0));
        parcel.writeByte((byte)(this.flashing ? 1 : 0));
        parcel.writeString(this.defaultTitle);
        parcel.writeString(this.customTitle);
        parcel.writeByte((byte)(this.silent ? 1 : 0));
        parcel.writeByte((byte)(this.repeating ? 1 : 0));
        parcel.writeByte((byte)(this.hidden ? 1 : 0));
        parcel.writeByte((byte)(this.dismissible ? 1 : 0));
        parcel.writeByte((byte)(this.wasShown ? 1 : 0));
    }

    public boolean isWasShown() {
        return this.wasShown;
    }

    /**
     * Uses a fixed English title, while the Context constructor uses the localized string
     * resource.
     */
    public IncomingCallNotification() {
        this("Incoming call");
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public void setEnabled2(boolean enabled2) {
        this.enabled2 = enabled2;
    }

    public IncomingCallNotification(Context context) {
        this(context.getString(com.mc.xiaomi1.R.string.app_incoming_call));
    }

    /**
     * Every other non-parcel constructor ends here. It passes the fixed action id to
     * PersonReminder, starts enabled2 as true and the delay at zero.
     */
    public IncomingCallNotification(String title) {
        super("com.mc.miband.incomingCall", title);
        this.enabled2 = true;
        this.setDelayMinutes(0, true);
    }

    public IncomingCallNotification(Parcel parcel) {
        super(parcel);
        this.enabled2 = true;
        // Reads in writeToParcel's order after super(parcel) has consumed the superclass block;
        // any nonzero byte means true.
        this.autoStart = parcel.readByte() != 0;
        this.repeatCount2 = parcel.readInt();
        this.allowed = parcel.readByte() != 0;
        this.enabled2 = parcel.readByte() != 0;
        this.flashing = parcel.readByte() != 0;
        this.defaultTitle = parcel.readString();
        this.customTitle = parcel.readString();
        this.silent = parcel.readByte() != 0;
        this.repeating = parcel.readByte() != 0;
        this.hidden = parcel.readByte() != 0;
        this.dismissible = parcel.readByte() != 0;
        this.wasShown = parcel.readByte() != 0;
    }

    /**
     * Parcel uses this to rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<IncomingCallNotification> CREATOR = new Parcelable.Creator<IncomingCallNotification>() {
        @Override
        public IncomingCallNotification createFromParcel(Parcel parcel) {
            return new IncomingCallNotification(parcel);
        }

        @Override
        public IncomingCallNotification[] newArray(int size) {
            return new IncomingCallNotification[size];
        }
    };
}
