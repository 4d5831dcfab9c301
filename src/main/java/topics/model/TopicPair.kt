/*
 * Parcelable pairing of a required Topic with an optional second one, plus an Int version, carried
 * in the pairs list of AdInfo. Each Topic is written with writeParcelable, which stores its class
 * name before its fields, so reading needs a class loader that can find Topic.
 */
package topics.model

import android.os.Parcel
import android.os.Parcelable

data class TopicPair(
    var version: Int = 0,
    val first: Topic,
    var second: Topic? = null
) : Parcelable {

    /**
     * readParcelable returns null when null was written. The cast to Topic would then throw, so
     * first must never be null when parceled. second is left nullable and passes through
     * unchanged.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable<Topic>(Topic::class.java.classLoader) as Topic,
        parcel.readParcelable(Topic::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(version)
        parcel.writeParcelable(first, flags)
        parcel.writeParcelable(second, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This returns the toString of Any rather than the data-class output.
     */
    override fun toString(): String {
        return super.toString()
    }

    companion object CREATOR : Parcelable.Creator<TopicPair> {
        override fun createFromParcel(parcel: Parcel): TopicPair {
            return TopicPair(parcel)
        }

        override fun newArray(size: Int): Array<TopicPair?> {
            return arrayOfNulls(size)
        }
    }
}
