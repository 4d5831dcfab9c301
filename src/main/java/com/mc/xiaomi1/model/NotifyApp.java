/*
 * Describes one configurable entry in a list of app actions. Each entry has a button action id
 * (labelId) used to look up its label, an enabled flag, a sort order, an optional custom name and
 * a ReminderConfig of settings. Gson stores the fields under one-letter keys, and the class is
 * also Parcelable with a fixed field order. defaultApps produces the starting list, and
 * getDisplayName combines the action label with the settings to show each entry.
 */
package com.mc.xiaomi1.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.config2.AppConfig;
import app.plugin.AppUtils;
import app.tables7.ButtonAction;
import app.widget.WidgetHelper;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotifyApp implements Serializable, Parcelable {
@SerializedName(value = "a")
@FieldAlias(name = "a")
    private int appType;
@SerializedName(value = "b")
@FieldAlias(name = "b")
    private boolean enabled;
@SerializedName(value = "c")
@FieldAlias(name = "c")
    private int labelId;
@SerializedName(value = "d")
@FieldAlias(name = "d")
    private ReminderConfig settings;
@SerializedName(value = "e")
@FieldAlias(name = "e")
    private String customName;
@SerializedName(value = "f")
@FieldAlias(name = "f")
    private int sortOrder;

    // Default entries, by button action id
    public static List defaultApps(Context context) {
        // Every entry comes back enabled, in this order, with appType and sortOrder left at 0. The
        // list holds 13 entries, or 14 when action 118 is added.
        ArrayList apps;
        apps = new ArrayList();
        apps.add(new NotifyApp(136));
        apps.add(new NotifyApp(91));
        apps.add(new NotifyApp(45));
        apps.add(new NotifyApp(42));
        apps.add(new NotifyApp(116));
        // Action 118 is offered only when the Alexa package or the widget helper's app package is
        // installed on the device.
        if (AppUtils.isAppInstalled(context, AppConfig.ALEXA_PACKAGE) || AppUtils.isAppInstalled(context, WidgetHelper.getAppPackageName())) {
            apps.add(new NotifyApp(118));
        }

        apps.add(new NotifyApp(40));
        apps.add(new NotifyApp(101));
        apps.add(new NotifyApp(117));
        apps.add(new NotifyApp(126));
        apps.add(new NotifyApp(127));
        apps.add(new NotifyApp(128));
        apps.add(new NotifyApp(129));
        apps.add(new NotifyApp(130));
        return apps;
    }

    /**
     * Used by defaultApps. It starts enabled, unlike the no-argument constructor, where enabled
     * stays false until set or deserialized.
     */
    public NotifyApp(int labelId) {
        this.setLabelId(labelId);
        this.enabled = true;
    }

    public NotifyApp() {
    }

    public int getLabelId() {
        return this.labelId;
    }

    public ReminderConfig getSettings() {
        // Creates an empty ReminderConfig on first access, so callers never get null even when a
        // parcel or JSON load left settings null.
        if (this.settings == null) {
            this.settings = new ReminderConfig();
        }

        return this.settings;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCustomName() {
        return this.customName;
    }

    public String getDisplayName(Context context) {
        // A non-empty custom name wins outright. Otherwise the result is the ButtonAction label
        // for labelId, then a space and the settings name if it is non-empty, then for id 42 a
        // space and the timer detail. For example, label L and name N give "L N", and for id 42 "L
        // N D", with D the detail.
        if (!TextUtils.isEmpty(this.customName)) {
            return this.customName;
        } else {
            String label = (new ButtonAction(this.labelId)).getLabel(context);
            ReminderConfig config = this.getSettings();
            if (!TextUtils.isEmpty(config.getName())) {
                label = label + " " + config.getName();
            }

            if (this.labelId == 42) {
                label = label + " " + this.getSettings().getOrCreateTimer(context).getDetail();
            }

            return label;
        }
    }

    public int getAppType() {
        return this.appType;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setSettings(ReminderConfig settings) {
        this.settings = settings;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order is appType, enabled, labelId, settings, customName, sortOrder, and the Parcel
        // constructor must read in the same order. A null settings is written as null by
        // writeParcelable and read back as null, which getSettings later replaces.
        parcel.writeInt(this.appType);
        parcel.writeByte((byte)(this.enabled ? 1 : 0));
        parcel.writeInt(this.labelId);
        parcel.writeParcelable(this.settings, flags);
        parcel.writeString(this.customName);
        parcel.writeInt(this.sortOrder);
    }

    public NotifyApp(Parcel parcel) {
        this.appType = parcel.readInt();
        this.enabled = parcel.readByte() != 0;
        this.labelId = parcel.readInt();
        // ReminderConfig's class loader is passed so Parcel can find that class when unparceling.
        this.settings = (ReminderConfig)parcel.readParcelable(ReminderConfig.class.getClassLoader());
        this.customName = parcel.readString();
        this.sortOrder = parcel.readInt();
    }

    public static final Parcelable.Creator<NotifyApp> CREATOR = new Parcelable.Creator<NotifyApp>() {
        @Override
        public NotifyApp createFromParcel(Parcel parcel) {
            return new NotifyApp(parcel);
        }

        @Override
        public NotifyApp[] newArray(int size) {
            return new NotifyApp[size];
        }
    };
}
