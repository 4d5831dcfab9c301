/*
 * A text item with an attached sound file name that can travel by Parcel, Java serialization or
 * JSON under the keys "e" and "h". It always reports itself as checked but neither selectable nor
 * enabled, ignores setChecked, and has no value. If no sound file name was set, one is created on
 * first read.
 */
package com.mc.xiaomi1.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.UUID;

import serialization.FieldAlias;

public class ButtonItem implements TextItem,  Parcelable, Serializable {
    @SerializedName("e")
     @FieldAlias(name = "e")
    private String text;
    @SerializedName("h")
     @FieldAlias(name = "h")
    private String soundFileName;



    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isChecked() {
        return true;
    }


    @Override
    public void setButtonAudio(String soundFileName) {
        this.soundFileName = soundFileName;
    }

    @Override
    public String getButtonAudio() {
        // A null or empty name is replaced by "btn_a_" plus a lowercase random UUID plus ".wav"
        // and stored. Every later call returns that same name until setButtonAudio changes it.
        if (TextUtils.isEmpty(this.soundFileName)) {
            this.soundFileName = "btn_a_" + UUID.randomUUID().toString().toLowerCase() + ".wav";
        }
        return this.soundFileName;
    }

    @Override
    public void setChecked(boolean checked) {
    }

    @Override
    public void setDisplayText(String text) {
        this.text = text;
    }


    @Override
    public String getDisplayText() {
        return this.text;
    }

    public ButtonItem(Parcel parcel) {
        // Fields are read in the order writeToParcel writes them, text then sound file name;
        // changing one order without the other swaps the two values.
        this.text = parcel.readString();
        this.soundFileName = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.text);
        parcel.writeString(this.soundFileName);
    }

    public ButtonItem(ReminderConfig reminderConfig) {
        this.text = reminderConfig.getDisplayText();
        this.soundFileName = reminderConfig.getAudioFile();
    }

    @Override
    public Object getValue() {
        return null;
    }

    public ButtonItem() {
    }

    @Override
    public String getText() {
        return getDisplayText();
    }

    public static final Creator<ButtonItem> CREATOR = new Creator<ButtonItem>() {
        public ButtonItem[] newArray(int size) {
            return new ButtonItem[size];
        }

        public ButtonItem createFromParcel(Parcel parcel) {
            return new ButtonItem(parcel);
        }
    };



}
