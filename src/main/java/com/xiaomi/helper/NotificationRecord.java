/*
 * Mutable record of a posted status-bar notification: its title, text and subtext, the largest
 * size seen, timestamps, and a RunOnceRunnable group. A new record can inherit lastUpdate from an
 * earlier one. updateSize, extendLastUpdate and mergeText only grow or lengthen what is stored.
 */
package com.xiaomi.helper;

import android.service.notification.StatusBarNotification;

public class NotificationRecord {
    public RunOnceRunnable group;
    public int maxHeight;
    public int maxWidth;
    public StatusBarNotification statusBarNotification;
    public String text;
    public String title;
    public String subText;

    /**
     * Set once at construction; isStale measures its age from this moment.
     */
    public long createdAt = System.currentTimeMillis();
    public long lastSeen;
    public long lastUpdate;

    public NotificationRecord(StatusBarNotification statusBarNotification, String title, String text, String subText, long lastSeen, NotificationRecord record) {
        this(statusBarNotification, 0, 0, title, text, subText, lastSeen, record);
    }

    /**
     * Of the earlier record, only lastUpdate is carried over; with a null record lastUpdate stays
     * 0.
     */
    public NotificationRecord(StatusBarNotification statusBarNotification, int maxWidth, int maxHeight, String title, String text, String subText, long lastSeen, NotificationRecord record) {
        this.statusBarNotification = statusBarNotification;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.title = title;
        this.text = text;
        this.subText = subText;
        this.lastSeen = lastSeen;
        if (record != null) {
            this.lastUpdate = record.lastUpdate;
        }
    }

    public long getLastSeen() {
        return this.lastSeen;
    }

    public long getLastUpdate() {
        return this.lastUpdate;
    }

    public RunOnceRunnable getGroup() {
        return this.group;
    }

    /**
     * True once more than 200 ms have passed since construction. Created at time t, it is false at
     * t+200 and true at t+201.
     */
    public boolean isStale() {
        return System.currentTimeMillis() - this.createdAt > 200;
    }

    public void setLastSeen(long time) {
        this.lastSeen = time;
    }

    /**
     * Never moves backward: with lastUpdate 500, a call with 300 keeps 500 and a call with 700
     * sets 700.
     */
    public void extendLastUpdate(long time) {
        this.lastUpdate = Math.max(time, this.lastUpdate);
    }

    public void setGroup(RunOnceRunnable r) {
        this.group = r;
    }

    /**
     * Each dimension keeps its own maximum, so widths and heights from different calls can mix.
     */
    public void updateSize(int width, int height) {
        this.maxWidth = Math.max(this.maxWidth, width);
        this.maxHeight = Math.max(this.maxHeight, height);
    }

    /**
     * For each field, a non-null new value replaces the old one when the old is null or no longer
     * than the new, and ties go to the new value. With title "Bob", merging "Bo" keeps "Bob" and
     * merging "Bobby" sets "Bobby"; null arguments change nothing.
     */
    public void mergeText(String title, String text, String subText) {
        if (title != null && (this.title == null || this.title.length() <= title.length())) {
            this.title = title;
        }
        if (text != null && (this.text == null || this.text.length() <= text.length())) {
            this.text = text;
        }
        if (subText != null && (this.subText == null || this.subText.length() <= subText.length())) {
            this.subText = subText;
        }
    }
}
