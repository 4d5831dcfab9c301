/*
 * Carries a request status and an optional protobuf `Envelope` across Android parcels. The status
 * is written as an int, followed by the envelope's serialized bytes when one is present, and the
 * parcel constructor reads them back in that same order.
 */
package app.command

import android.os.Parcel
import android.os.Parcelable
import app.proto.Envelope
import com.google.protobuf.nano.MessageNano

class SyncResult(var status: Int = -1, var payload: Envelope? = null) : Parcelable {

    /**
     * The default status of -1 counts as not successful; only 0 does.
     */
    val isSuccess: Boolean get() = status == 0

    constructor(parcel: Parcel) : this(parcel.readInt()) {
        readPayload(parcel)
    }

    fun readPayload(parcel: Parcel) {
        // The envelope is rebuilt from the byte array only when the parcel yields one, so
        // `payload` otherwise keeps its null default.
        parcel.createByteArray()?.let { data -> payload = ProtoParser.parseProto(data) }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = super.toString()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        payload?.let { parcel.writeByteArray(MessageNano.toByteArray(it)) }
    }

    class SyncResultCreator : Parcelable.Creator<SyncResult> {
        override fun createFromParcel(parcel: Parcel): SyncResult = SyncResult(parcel)
        override fun newArray(size: Int): Array<SyncResult?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: SyncResultCreator = SyncResultCreator()
    }
}
