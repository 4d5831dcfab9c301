/*
 * Parcelable wrapper for one int status, with shared instances for 0 through -7. writeToParcel
 * writes only that int, and the Parcel constructor, reached through CREATOR, reads it back, so the
 * two must stay in step.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusCode implements Parcelable {

    public final int value;

    /**
     * Objects rebuilt from a Parcel are separate instances, and equals is not overridden, so
     * compare value rather than references.
     */
    public static final StatusCode ZERO = new StatusCode(0);
    public static final StatusCode MINUS_ONE = new StatusCode(-1);
    public static final StatusCode MINUS_TWO = new StatusCode(-2);
    public static final StatusCode MINUS_THREE = new StatusCode(-3);
    public static final StatusCode MINUS_FOUR = new StatusCode(-4);
    public static final StatusCode MINUS_FIVE = new StatusCode(-5);
    public static final StatusCode MINUS_SIX = new StatusCode(-6);
    public static final StatusCode MINUS_SEVEN = new StatusCode(-7);

    public StatusCode(int value) {
        this.value = value;
    }

    // Parcelable part
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(this.value);
    }

    public StatusCode(Parcel in)
    {
        this.value = in.readInt();
    }

    /**
     * Parcel looks up this static field by name to rebuild instances; newArray serves typed-array
     * reads.
     */
    public static final Parcelable.Creator<StatusCode> CREATOR = new ParcelCreator();

    public static class ParcelCreator implements Parcelable.Creator<StatusCode>
    {
        @Override
        public StatusCode createFromParcel(Parcel in) {
            return new StatusCode(in);
        }

        @Override
        public StatusCode[] newArray(int size) {
            return new StatusCode[size];
        }
    }

}
