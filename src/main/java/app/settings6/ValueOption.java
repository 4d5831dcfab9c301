/*
 * Option with an int id, a text value and a selected flag, serialisable by Gson and Moshi under
 * single-letter keys and also parcelable. setChecked writes the selected flag, but isSelectable is
 * what reports it, while isChecked always returns false. getText returns the value, and isEnabled
 * is always true.
 */
package app.settings6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.mc.xiaomi1.ui.helper.SelectableItem;

import com.squareup.moshi.Json;

public class ValueOption implements SelectableItem {


    @Json(name = "b")
    @SerializedName("b")
    private int id;
    @Json(name = "a")
    @SerializedName("a")
    private String value;
    @Json(name = "c")
    @SerializedName("c")
    private boolean selected;

    /**
     * Leaves id at 0, value null and selected false.
     */
    public ValueOption() {
    }

    public ValueOption(int id) {
        this.id = id;
    }

    public ValueOption(int id, String value, boolean selected) {

        this.id = id;
        this.value = value;
        this.selected = selected;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return selected;
    }

    @Override
    public void setChecked(boolean b) {
        this.selected = b;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: value, then id, then one byte for
     * selected; changing one order without the other mixes up the fields.
     */
    public ValueOption(Parcel in) {
        value = in.readString();
        id = in.readInt();
        selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ValueOption> CREATOR = new Parcelable.Creator<ValueOption>() {
        @Override
        public ValueOption createFromParcel(Parcel in) {
            return new ValueOption(in);
        }

        @Override
        public ValueOption[] newArray(int size) {
            return new ValueOption[size];
        }
    };

    public int getId() {
        return this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getText() {
        return getValue();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeInt(this.id);
        // Written as byte 1 or 0; reading treats any non-zero byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ValueOption obj = (ValueOption) o;

        // Options with the same id are equal even if their value or selected flag differ, but only
        // when both are exactly ValueOption.
        return id == obj.id;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
