/*
 * Models the missed-call reminder, a PersonReminder with one extra notified flag stored under key
 * "faa" and appended to the parcel. The Context constructor fixes the action id and the localized
 * title, and turns on autoCancel. fromCallLog then fills a new entry from a contact reminder's
 * settings. Parceling writes the superclass block first and notified last, and the Parcel
 * constructor mirrors that order.
 */
package com.mc.xiaomi1.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

import java.util.ArrayList;

public class MissedCallNotification extends PersonReminder {

@SerializedName(value = "faa")
@FieldAlias(name = "faa")
    boolean notified;

    /**
     * Builds a new entry already marked notified and copies the reminder's label, calendars,
     * delay, keyword lists, priority, rules, speech, tag, volume and default action. Keyword lists
     * are wrapped in new ArrayLists, and the rules and default action are cloned, so the entry
     * does not hold those objects of the reminder. Unlike the incoming-call builder, this keeps
     * the reminder's delay.
     */
    public static MissedCallNotification fromCallLog(Context context, ContactReminder reminder) {
        MissedCallNotification notification = new MissedCallNotification(context);
        notification.setNotified(true);
        notification.setLabel(reminder.getLabel());
        notification.setEndCalendar(reminder.getEndCalendar());
        notification.setStartCalendar(reminder.getStartCalendar());
        notification.setDelayMinutes(reminder.getDelayMinutes(), true);
        notification.setDisabled(reminder.isDisabled());
        notification.setSoundOnly(reminder.isSoundOnly());
        notification.setRequireReply(reminder.isRequireReply());
        notification.setWakeupEnabled(reminder.isWakeupEnabled());
        notification.setBlockedKeywords(new ArrayList(reminder.getAllowedKeywords()));
        notification.setAllowedKeywords(new ArrayList(reminder.getBlockedKeywords()));
        notification.setAlarmAllowed(reminder.isAlarmAllowed());
        notification.setPriority(reminder.getPriority());
        notification.setAndroidAutoBlock(reminder.isAndroidAutoBlock());
        notification.setPackageName(reminder.getPackageName());
        notification.setStartRule(reminder.getStartRule().clone());
        notification.setEndRule(reminder.getEndRule().clone());
        notification.setAlwaysActive(reminder.isAlwaysActive());
        notification.setRepeatCount(reminder.getRepeatCount());
        notification.setRank(reminder.getRank());
        notification.setSubtitle(reminder.getSubtitle());
        notification.setDndThreshold(reminder.getDndThreshold());
        notification.setDndAllowed(reminder.isDndAllowed());
        notification.setIgnoreUnlocked(reminder.isIgnoreUnlocked());
        notification.setAndroidAutoBlock(reminder.isAndroidAutoBlock());
        notification.setSpeakEnabled(reminder.isSpeakEnabled());
        notification.setTtsEnabled(reminder.isTtsEnabled());
        notification.setTag(reminder.getTag());
        notification.setVolumeLevel(reminder.getVolumeLevel());
        notification.setDefaultAction(reminder.getDefaultAction().clone());
        return notification;
    }

    public MissedCallNotification(Context context) {
        super("com.mc.miband.missedCall", context.getString(com.mc.xiaomi1.R.string.app_missed_call));
        // autoCancel is inherited; every instance built through this constructor, including those
        // from fromCallLog, starts with it set.
        this.autoCancel = true;
    }

    public static Drawable loadIcon(Context context) {
        return ContextCompat.getDrawable(context, com.mc.xiaomi1.R.drawable.call_missed);
    }

    @Override
    public Drawable getIcon(Context context) {
        return loadIcon(context);
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // notified is the last byte, after all superclass fields, and the Parcel constructor reads
        // it from the same position.
        parcel.writeByte((byte)(this.notified ? 1 : 0));
    }

    public MissedCallNotification(Parcel parcel) {
        super(parcel);
        // Must run after super(parcel) so the read position sits past the superclass block.
        this.notified = parcel.readByte() != 0;
    }

    public static final Parcelable.Creator<MissedCallNotification> CREATOR = new Parcelable.Creator<MissedCallNotification>() {
        @Override
        public MissedCallNotification createFromParcel(Parcel parcel) {
            return new MissedCallNotification(parcel);
        }

        @Override
        public MissedCallNotification[] newArray(int size) {
            return new MissedCallNotification[size];
        }
    };
}
