/*
 * Copies the id, display name and importance of a NotificationChannel into plain fields, so Gson
 * can store them under keys a, b and c and a Parcel can carry them. fromChannel builds an instance
 * from a live channel. equals compares ids alone, so two snapshots of the same channel match even
 * if the name or importance changed.
 */
package com.mc.xiaomi1.model;

import android.app.NotificationChannel;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChannelInfo implements Parcelable {

    @SerializedName("a")
    @serialization.FieldAlias(name = "a")
    public String id;

    @SerializedName("b")
    @serialization.FieldAlias(name = "b")
    public String name;

    @SerializedName("c")
    @serialization.FieldAlias(name = "c")
    public int importance;

    public ChannelInfo() {}

    public ChannelInfo(String id) {
        this.id = id;
    }

    public static ChannelInfo fromChannel(NotificationChannel channel) {
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.id = channel.getId();
        // The channel name is a CharSequence, and toString stores it as a plain String.
        channelInfo.name = channel.getName().toString();
        channelInfo.importance = channel.getImportance();
        return channelInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChannelInfo that = (ChannelInfo) o;
        // An instance with a null id equals no other object, though the identity check above still
        // makes it equal to itself.
        if (this.id == null) return false;
        return this.id.equals(that.id);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.importance);
    }

    /**
     * Reads in the exact order writeToParcel writes: id, name, importance.
     */
    public ChannelInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.importance = in.readInt();
    }

    public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
        @Override
        public ChannelInfo createFromParcel(Parcel source) {
            return new ChannelInfo(source);
        }

        @Override
        public ChannelInfo[] newArray(int size) {
            return new ChannelInfo[size];
        }
    };
}
