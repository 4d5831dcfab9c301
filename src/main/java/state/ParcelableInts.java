/*
 * Carries six int fields through an Android Parcel, written and read back in a fixed order.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableInts implements Parcelable {
	public int count;
    public int index;
    public int offset;
    public int length;
    public int flags;
    public int mode;
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order mode, flags, count, index, offset, length must match the read order in
		// the Parcel constructor, or the fields come back swapped.
		dest.writeInt(this.mode);
        // this.flags is the field; the flags parameter of this method is not written.
        dest.writeInt(this.flags);
        dest.writeInt(this.count);
        dest.writeInt(this.index);
        dest.writeInt(this.offset);
        dest.writeInt(this.length);
	}

	public static final Creator<ParcelableInts> CREATOR = new Creator<ParcelableInts>() {

		@Override
		public ParcelableInts createFromParcel(Parcel source) {
			return new ParcelableInts(source);
		}

		@Override
		public ParcelableInts[] newArray(int size) {
			return new ParcelableInts[size];
		}
	};

	public ParcelableInts() {
		
	}
	
	public ParcelableInts(Parcel in) {
		this.mode = in.readInt();
        this.flags = in.readInt();
        this.count = in.readInt();
        this.index = in.readInt();
        this.offset = in.readInt();
        this.length = in.readInt();
	}
}
