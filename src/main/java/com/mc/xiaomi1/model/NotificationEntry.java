package com.mc.xiaomi1.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Adds no fields of its own. It has its own CREATOR, so unparcelling gives back a
 * NotificationEntry and not the parent type.
 */
public class NotificationEntry extends NotificationRule {

    public NotificationEntry() {
    }

    public NotificationEntry(String notificationAction) {
        super(notificationAction);
    }

    public NotificationEntry(String notificationAction, String label) {
        super(notificationAction, label);
    }

    public NotificationEntry(Parcel in) {
        super(in);
    }

    /**
     * Needed so lists holding these entries come back with the right element type.
     */
    public static final Parcelable.Creator<NotificationEntry> CREATOR = new Parcelable.Creator<NotificationEntry>() {
        @Override
        public NotificationEntry createFromParcel(Parcel source) {
            return new NotificationEntry(source);
        }

        @Override
        public NotificationEntry[] newArray(int size) {
            return new NotificationEntry[size];
        }
    };

}
