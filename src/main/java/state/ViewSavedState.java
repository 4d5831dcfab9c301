/*
 * Extends a view's saved state with a ParcelableInts value.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class ViewSavedState extends View.BaseSavedState {
	public ParcelableInts data;
	public ViewSavedState(Parcel in) {
		super(in);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		// data is written after the base state as a parcelable, and it may be null.
		out.writeParcelable(data, flags);
	}

	public static final Creator<ViewSavedState> CREATOR = new Creator<ViewSavedState>() {

		@Override
		public ViewSavedState createFromParcel(Parcel source) {
			return new ViewSavedState(source);
		}

		@Override
		public ViewSavedState[] newArray(int size) {
			return new ViewSavedState[size];
		}
	};

	/**
	 * Wraps the given super state; data stays null until it is assigned.
	 */
	public ViewSavedState(Parcelable parcel) {
		super(parcel);
	}

}
