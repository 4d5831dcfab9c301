package parcel;

import android.os.Parcel;

/**
 * The full form of a record written into a parcel, beside the short form of
 * melvirio.ParcelWritable; readers take the fields in the order the record writes them.
 */
public interface ParcelWriter {
    void writeFullToParcel(Parcel parcel);
}
