package com.mc.xiaomi1.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A playlist on the band: its id, its title and the ids of the songs it holds. Sent from the
 * sync to the music screen as a Parcelable extra.
 */
public class Section implements Parcelable {

    public int id;

    public String title;

    public List<Integer> songIds;

    public Section(int id, String title, List<Integer> songIds) {
        this.id = id;
        this.title = title;
        this.songIds = songIds;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public List<Integer> getSongIds() {
        return songIds;
    }

    public void setSongIds(List<Integer> songIds) {
        this.songIds = songIds;
    }

    /**
     * Playlists are the same when their ids are, so a playlist delivered again is not added twice.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return this.id == ((Section) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeList(this.songIds);
    }

    /**
     * Must mirror writeToParcel order: id, title, song ids.
     */
    public Section(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.songIds = new ArrayList<>();
        in.readList(this.songIds, Integer.class.getClassLoader());
    }

    public static final Creator<Section> CREATOR = new Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };
}
