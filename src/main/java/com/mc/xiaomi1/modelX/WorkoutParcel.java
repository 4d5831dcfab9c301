/*
 * Wraps a SessionItem with a name and a flag, stored as JSON through Gson keys a, b and c. It is
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle fields in the same order.
 */
package com.mc.xiaomi1.modelX;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.modelX.workout.SessionItem;

public class WorkoutParcel implements Parcelable {
    @SerializedName("a")
    @serialization.FieldAlias(name = "a")
    public SessionItem workoutItem;

    @SerializedName("b")
    @serialization.FieldAlias(name = "b")
    public String name;

    @SerializedName("c")
    @serialization.FieldAlias(name = "c")
    public boolean enabledFlag;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes workoutItem, then name. WorkoutParcel(Parcel) reads them back in this order, so
        // reordering either side corrupts the data.
        dest.writeParcelable(workoutItem, flags);
        dest.writeString(name);
    }

    public WorkoutParcel() {
    }

    public WorkoutParcel(Parcel in) {
        // SessionItem's class loader is needed to rebuild the nested Parcelable.
        workoutItem = in.readParcelable(SessionItem.class.getClassLoader());
        name = in.readString();
    }

    public static final Parcelable.Creator<WorkoutParcel> CREATOR = new Parcelable.Creator<WorkoutParcel>() {

        @Override
        public WorkoutParcel createFromParcel(Parcel source) {
            return new WorkoutParcel(source);
        }

        @Override
        public WorkoutParcel[] newArray(int size) {
            return new WorkoutParcel[size];
        }
    };
}
