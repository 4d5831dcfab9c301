/*
 * Parcelable list entry for a watch face, holding its value, display name and whether it is
 * current. It reports itself as not enabled, not selectable and not checked, and ignores
 * setChecked.
 */
package app.watchface;

import android.os.Parcel;
import android.os.Parcelable;

import com.mc.xiaomi1.ui.helper.SelectableItem;

public class WatchFaceItem implements SelectableItem, Parcelable {
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void setChecked(boolean z) {

    }

    @Override
    public String getText() {
        // E.g. name "Classic", value "12" and current true give "Classic (#12)" followed by
        // "(current)" on a new line.
        return name + " (#" + value + ")" + (current ? "\n(current)" : "");
    }

    @Override
    public String getValue() {
        return value;
    }

    public String value;
    public String name;
    public boolean current;

    public WatchFaceItem() {
    }

    public WatchFaceItem(String value, String name, boolean current) {
        this.value = value;
        this.name = name;
        this.current = current;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; the flag is one byte, with
     * nonzero meaning true.
     */
    public WatchFaceItem(Parcel in) {
        value = in.readString();
        name = in.readString();
        current = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(value);
        parcel.writeString(name);
        parcel.writeByte((byte) (current ? 1 : 0));
    }

    /**
     * Android uses this to rebuild items, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<WatchFaceItem> CREATOR = new Parcelable.Creator<WatchFaceItem>() {
        @Override
        public WatchFaceItem createFromParcel(Parcel in) {
            return new WatchFaceItem(in);
        }

        @Override
        public WatchFaceItem[] newArray(int size) {
            return new WatchFaceItem[size];
        }
    };
}
