/*
 * Parcelable pair of an integer code and a string label; ComposeCommand reads code as an item kind
 * and label as its text. writeToParcel writes code then label, and the Parcel constructor, reached
 * through CREATOR, must read them back in that same order.
 */
package device.message;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelItem implements Parcelable {
    public static final Parcelable.Creator<ParcelItem> CREATOR = new Parcelable.Creator<ParcelItem>() {
        public ParcelItem createFromParcel(Parcel parcel) {
            return new ParcelItem(parcel);
        }

        public ParcelItem[] newArray(int size) {
            return new ParcelItem[size];
        }
    };
    public int code;
    public String label;

    public ParcelItem() {
    }

    public String getLabel() {
        return this.label;
    }

    public int getCode() {
        return this.code;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.code);
        parcel.writeString(this.label);
    }

    public ParcelItem(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public ParcelItem(Parcel parcel) {
        this.code = parcel.readInt();
        this.label = parcel.readString();
    }
}
