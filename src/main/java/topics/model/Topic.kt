/*
 * Parcelable topic with a required taxonomyId and optional display text, category and locale. It
 * is nested inside TopicPair and written there with writeParcelable. The five strings are written
 * and read in declaration order.
 */
package topics.model

import android.os.Parcel
import android.os.Parcelable

data class Topic(
    var taxonomyId: String,
    var displayName: String? = null,
    var description: String? = null,
    val category: String? = null,
    val locale: String? = null
) : Parcelable {

    /**
     * taxonomyId is non-null, so a null string read at this position makes the !! throw a
     * NullPointerException. The other four fields may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(taxonomyId)
        parcel.writeString(displayName)
        parcel.writeString(description)
        parcel.writeString(category)
        parcel.writeString(locale)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This returns the toString of Any, so the taxonomyId and names do not appear in the output.
     */
    override fun toString(): String {
        return super.toString()
    }

    companion object CREATOR : Parcelable.Creator<Topic> {
        override fun createFromParcel(parcel: Parcel): Topic {
            return Topic(parcel)
        }

        override fun newArray(size: Int): Array<Topic?> {
            return arrayOfNulls(size)
        }
    }
}
