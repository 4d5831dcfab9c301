/*
 * Groups an id, name, code and description with an ordered list of IntValueCallback sections,
 * which Gson and Parcel can both serialize. Sections are added without duplicates and can be
 * cleared, and joinSectionTitles turns them into one space-separated string. Identity rests on the
 * integer id, because equals and the section dedup both ignore every other field.
 */
package com.mc.xiaomi1.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HexParser implements Parcelable {
    @SerializedName("a")
    private final int id;
    @SerializedName("c")
    private final String code;
    @SerializedName("b")
    private final String name;
    @SerializedName("d")
    private final String description;
    @SerializedName("e")
    private final List<IntValueCallback> sections;

    public HexParser(int id, String name, String code, String description) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.description = description;
        this.sections = new ArrayList<>();

    }

    public void addSection(IntValueCallback section) {
        // contains relies on IntValueCallback.equals, which compares ids only, so a second section
        // with an existing id is dropped even if its title differs.
        if (!sections.contains(section)) sections.add(section);
    }

    public void clearSections() {
        sections.clear();
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(description);
        dest.writeList(sections);
    }

    public String joinSectionTitles() {
        StringBuilder stringBuilder = new StringBuilder();
        for (IntValueCallback section : sections) {
            stringBuilder.append(section.getTitle()).append(" ");
        }
        // Each title is followed by a space and trim removes the last one: titles A and B give "A
        // B", and no sections give an empty string.
        return stringBuilder.toString().trim();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;

        HexParser that = (HexParser) o;

        return id == that.id;
    }

    public HexParser(Parcel in) {
        id = in.readInt();
        name = in.readString();
        code = in.readString();
        description = in.readString();
        sections = new ArrayList<>();
        // The list is created first because readList fills an existing list, and the
        // IntValueCallback class loader lets it rebuild each section.
        in.readList(sections, IntValueCallback.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    public static final Creator<HexParser> CREATOR = new Creator<HexParser>() {
        @Override
        public HexParser createFromParcel(Parcel in) {
            return new HexParser(in);
        }

        @Override
        public HexParser[] newArray(int size) {
            return new HexParser[size];
        }
    };

    @Override
    public String toString() {
        return super.toString();
    }
}
