/*
 * A titled list of integers identified by a numeric id, stored by Gson under keys a, b and c and
 * by Parcel in the order id, title, items. equals compares only the id, which is what HexParser
 * relies on to keep its sections unique, and toString returns the title.
 */
package com.mc.xiaomi1.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IntValueCallback implements Parcelable {
    @SerializedName("a")
    private final int id;
    @SerializedName("b")
    private String title;
    @SerializedName("c")
    private List<Integer> items;

    public IntValueCallback(int id, String title, List<Integer> items) {
        this.id = id;
        this.title = title;
        // The caller's list is stored by reference, so later changes to it show through here.
        this.items = items;
    }

    public int getId() {
        return id;
    }

    public List getItems() {
        // A null list is replaced by an empty ArrayList and kept, so callers always get a non-null
        // list.
        if (items == null) items = new ArrayList<>();
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeList(items);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;

        IntValueCallback that = (IntValueCallback) o;

        return id == that.id;
    }

    public IntValueCallback(Parcel in) {
        id = in.readInt();
        title = in.readString();
        items = new ArrayList();
        // Starting from a fresh ArrayList means items is never null after unparceling, and the
        // Integer class loader is passed to readList for its elements.
        in.readList(items, Integer.class.getClassLoader());
    }


    @Override
    public String toString() {
        return title;
    }

    public static final Creator<IntValueCallback> CREATOR = new Creator<IntValueCallback>() {
        @Override
        public IntValueCallback createFromParcel(Parcel in) {
            return new IntValueCallback(in);
        }

        @Override
        public IntValueCallback[] newArray(int size) {
            return new IntValueCallback[size];
        }
    };
}
