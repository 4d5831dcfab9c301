/*
 * Holds two nullable lists of `SensorSample`, which can be passed through an Android parcel or
 * Java serialization. Both lists are written as typed lists in a fixed order, items then
 * extraItems, and the parcel constructor reads them in that same order with
 * `SensorSample.CREATOR`. Two instances are equal when both pairs of lists are equal.
 */
package app.command

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class TypedIdLists(var items: List<SensorSample>? = null, var extraItems: List<SensorSample>? = null) : Parcelable, Serializable {

    constructor(parcel: Parcel) : this() {
        // The read order must match `writeToParcel`, or the two lists would come back swapped.
        items = parcel.createTypedArrayList(SensorSample.CREATOR)
        extraItems = parcel.createTypedArrayList(SensorSample.CREATOR)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean =
        if (this === other) true
        else if (other is TypedIdLists) items == other.items && extraItems == other.extraItems
        else false

    override fun toString(): String = super.toString()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(items)
        parcel.writeTypedList(extraItems)
    }

    class TypedIdListsCreator : Parcelable.Creator<TypedIdLists> {
        override fun createFromParcel(parcel: Parcel): TypedIdLists = TypedIdLists(parcel)
        override fun newArray(size: Int): Array<TypedIdLists?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: TypedIdListsCreator = TypedIdListsCreator()
    }
}
