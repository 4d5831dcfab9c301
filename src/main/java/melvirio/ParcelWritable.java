/*
 * Lets an object append its own fields to a given Parcel.
 */
package melvirio;

import android.os.Parcel;

public interface ParcelWritable {
	void writeToParcel(final Parcel dest);
}
