package com.mc.xiaomi1.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A song on the band: its id, its name and its code, and the playlists (Section) that hold it.
 * The playlist links are rebuilt on the phone and are not parcelled.
 */
public class Category implements Parcelable {

    public int id;

    public String name;

    public String code;

    public final List<Section> sections = new ArrayList<>();

    public Category(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void resetPlaylists() {
        sections.clear();
    }

    public void addPlaylist(Section section) {
        sections.add(section);
    }

    /**
     * The titles of the playlists that hold this song, separated by commas.
     */
    public String joinSectionTitles() {
        StringBuilder sb = new StringBuilder();
        for (Section section : sections) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(section.getTitle());
        }
        return sb.toString();
    }

    /**
     * Songs are the same when their ids are, so a song delivered again is not added twice.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return this.id == ((Category) o).id;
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
        dest.writeString(this.name);
        dest.writeString(this.code);
    }

    /**
     * Must mirror writeToParcel order: id, name, code.
     */
    public Category(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.code = in.readString();
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
