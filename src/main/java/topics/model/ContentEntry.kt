/*
 * Parcelable key, value and weight triple, carried in the entries list of AdInfo. writeToParcel
 * writes key, value and weight in that order, and the Parcel constructor reads them back in the
 * same order. AdInfo recreates these entries through the CREATOR.
 */
package topics.model

import android.os.Parcel
import android.os.Parcelable

data class ContentEntry(
    val key: String?,
    val value: String?,
    val weight: Int
) : Parcelable {
    /**
     * Either string may come back null. The read order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
        parcel.writeInt(weight)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * As in AdInfo, this returns the toString of Any rather than the field listing of the data
     * class.
     */
    override fun toString(): String {
        return super.toString()
    }

    companion object CREATOR : Parcelable.Creator<ContentEntry> {
        override fun createFromParcel(parcel: Parcel): ContentEntry {
            return ContentEntry(parcel)
        }

        override fun newArray(size: Int): Array<ContentEntry?> {
            return arrayOfNulls(size)
        }
    }
}
