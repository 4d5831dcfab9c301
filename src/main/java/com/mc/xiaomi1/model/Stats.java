/*
 * A list item made of a string value plus type, level, count, priority, icon name, color and
 * label, stored by Gson under keys a to h and carried through a Parcel. As a SelectableItem it
 * always reports itself as unselectable, disabled and checked, and it ignores setChecked. getText
 * and getValue both return value.
 */
package com.mc.xiaomi1.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.ui.helper.SelectableItem;

public class Stats implements SelectableItem {
    @SerializedName("a")
    @serialization.FieldAlias(name = "a")
    private String value;
    @SerializedName("b")
    @serialization.FieldAlias(name = "b")
    private int type;
    @SerializedName("c")
    @serialization.FieldAlias(name = "c")
    private int level;

    @SerializedName("d")
    @serialization.FieldAlias(name = "d")
    private int count;

    @SerializedName("e")
    @serialization.FieldAlias(name = "e")
    private int priority;

    @SerializedName("f")
    @serialization.FieldAlias(name = "f")
    private String iconName;
    @SerializedName("g")
    @serialization.FieldAlias(name = "g")
    private String color;
    @SerializedName("h")
    @serialization.FieldAlias(name = "h")
    private String label;

    /**
     * The no-arg constructor leaves every field at its default: null strings and zero ints.
     */
    public Stats() {
    }

    public Stats(String value) {
        this.value = value;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isChecked() {
        return true;
    }

    /**
     * Does nothing, so isChecked stays true whatever is passed.
     */
    @Override
    public void setChecked(boolean checked) {

    }

    public int getCount() {
        return count;
    }

    /**
     * label has no setter here. Within this class only the Parcel constructor assigns it, and Gson
     * can fill it under key h.
     */
    public String getLabel() {
        return label;
    }

    public String getIconName() {
        // A null icon name becomes an empty string and is kept, so callers never see null;
        // getColor does the same for color.
        if (iconName == null) iconName = "";
        return iconName;
    }

    public String getColor() {
        if (color == null) color = "";
        return color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getLevel() {
        return level;
    }

    public int getPriority() {
        return priority;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getText() {
        return getValue();
    }

    @Override
    public String getValue() {
        return value;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is value, type, level, count, priority, iconName, color, label. The
        // Parcel constructor below must read in exactly this order, or values land in the wrong
        // fields.
        dest.writeString(this.value);
        dest.writeInt(this.type);
        dest.writeInt(this.level);
        dest.writeInt(this.count);
        dest.writeInt(this.priority);
        dest.writeString(this.iconName);
        dest.writeString(this.color);
        dest.writeString(this.label);
    }

    public Stats(Parcel in) {
        this.value = in.readString();
        this.type = in.readInt();
        this.level = in.readInt();
        this.count = in.readInt();
        this.priority = in.readInt();
        this.iconName = in.readString();
        this.color = in.readString();
        this.label = in.readString();
    }

    /**
     * Creator that rebuilds a Stats from a Parcel through the Parcel constructor and allocates
     * typed arrays.
     */
    public static final Parcelable.Creator<Stats> CREATOR = new Parcelable.Creator<Stats>() {
        @Override
        public Stats createFromParcel(Parcel source) {
            return new Stats(source);
        }

        @Override
        public Stats[] newArray(int size) {
            return new Stats[size];
        }
    };
}
